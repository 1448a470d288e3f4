/*
 * Wraps org.json parsing so that malformed input returns null and logs an error instead of
 * throwing a JSONException. Callers must null-check both results. parseSampleJson demonstrates the
 * pattern on fixed sample strings and logs each field it reads.
 */
package cn.tellevel.qysdk.utils;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * JSON解析工具类
 */
public class JsonParser {

    /***
     * 将JSON字符串转换为JSONObject对象
     * @param jsonString 要解析的JSON字符串
     * @return 解析成功返回JSONObject，失败返回null
     */
    public static JSONObject stringToJsonObject(String jsonString) {
        try {
            return new JSONObject(jsonString);
        } catch (JSONException e) {
            // Only JSONException is caught here; other exception types still propagate to the
            // caller.
            Log.e("JsonParser", "解析JSONObject错误: " + e.getMessage());
            return null;
        }
    }

    /**
     * 将JSON字符串转换为JSONArray对象
     * @param jsonString 要解析的JSON字符串
     * @return 解析成功返回JSONArray，失败返回null
     */
    public static JSONArray stringToJsonArray(String jsonString) {
        try {
            return new JSONArray(jsonString);
        } catch (JSONException e) {
            Log.e("JsonParser", "解析JSONArray错误: " + e.getMessage());
            return null;
        }
    }

    /**
     * 示例用法演示
     */
    public static void parseSampleJson() {
        // 示例JSON字符串
        String jsonObjectString = "{\"name\":\"张三\",\"age\":25,\"isStudent\":false}";
        String jsonArrayString = "[{\"id\":1,\"value\":\"A\"},{\"id\":2,\"value\":\"B\"}]";

        // 解析JSONObject
        JSONObject jsonObject = stringToJsonObject(jsonObjectString);
        // The object and the array each have their own try block, so a read error in the object
        // part does not skip the array part.
        if (jsonObject != null) {
            try {
                String name = jsonObject.getString("name");
                int age = jsonObject.getInt("age");
                boolean isStudent = jsonObject.getBoolean("isStudent");
                Log.i("JsonObject", "姓名: " + name + ", 年龄: " + age + ", 学生: " + isStudent);
            } catch (JSONException e) {
                Log.e("JsonParser", "读取JSONObject值错误", e);
            }
        }

        // 解析JSONArray
        JSONArray jsonArray = stringToJsonArray(jsonArrayString);
        if (jsonArray != null) {
            try {
                // The try wraps the whole loop, so one bad item stops the rest. If item 1 lacked
                // "value", item 0 would already be logged and nothing after it would be.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    int id = item.getInt("id");
                    String value = item.getString("value");
                    Log.i("JsonArray", "索引 " + i + ": ID=" + id + ", 值=" + value);
                }
            } catch (JSONException e) {
                Log.e("JsonParser", "读取JSONArray值错误", e);
            }
        }
    }
}
