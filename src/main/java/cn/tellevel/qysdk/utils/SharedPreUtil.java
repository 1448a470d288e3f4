package cn.tellevel.qysdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Each call opens the named preferences file in private mode. The file is created on the first
 * write.
 */
public class SharedPreUtil {
    /**
     * 设置String数据
     * @param context
     * @param spName
     * @param key
     * @param value
     */
    public static void setStringData(Context context, String spName, String key, String value){
        SharedPreferences sharedPreferences = context.getSharedPreferences(spName,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key,value);
        // commit writes to disk synchronously and blocks the calling thread until the write ends.
        // Each setter commits a single key.
        editor.commit();
    }

    /**
     * 获取String数据
     * @param context
     * @param spName
     * @param key
     * @return
     */
    public static String getStringData(Context context, String spName, String key, String defValue){
        SharedPreferences sharedPreferences = context.getSharedPreferences(spName,Context.MODE_PRIVATE);
        // defValue is returned when the key is missing. A key stored with another type makes the
        // getter throw ClassCastException.
        return sharedPreferences.getString(key,defValue);
    }

    /**
     * 设置boolean数据
     * @param context
     * @param spName
     * @param key
     * @param value
     */
    public static void setBooleanData(Context context, String spName, String key, boolean value){
        SharedPreferences sharedPreferences = context.getSharedPreferences(spName,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key,value);
        editor.commit();
    }

    /**
     * 获取boolean数据
     * @param context
     * @param spName
     * @param key
     * @return
     */
    public static boolean getBooleanData(Context context, String spName, String key, boolean defValue){
        SharedPreferences sharedPreferences = context.getSharedPreferences(spName,Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key,defValue);
    }

    /**
     * 设置int数据
     * @param context
     * @param spName
     * @param key
     * @param value
     */
    public static void setIntData(Context context, String spName, String key, int value){
        SharedPreferences sharedPreferences = context.getSharedPreferences(spName,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key,value);
        editor.commit();
    }

    /**
     * 获取int数据
     * @param context
     * @param spName
     * @param key
     * @return
     */
    public static int getIntData(Context context, String spName, String key, int defValue){
        SharedPreferences sharedPreferences = context.getSharedPreferences(spName,Context.MODE_PRIVATE);
        // Same fallback rule: defValue only when the key is absent, and ClassCastException when
        // the stored type is not int.
        return sharedPreferences.getInt(key,defValue);
    }

    /**
     * 获取long
     * @param context
     * @param spName
     * @param key
     * @return
     */
    public static long getLongData(Context context, String spName, String key, long defValue){
        SharedPreferences sharedPreferences = context.getSharedPreferences(spName,Context.MODE_PRIVATE);
        // Same fallback rule as the other getters. A value stored with setIntData is not read back
        // as a long here.
        return sharedPreferences.getLong(key,defValue);
    }

    /**
     * 设置long
     * @param context
     * @param spName
     * @param key
     * @param value
     */
    public static void setLongData(Context context,String spName,String key,long value){
        SharedPreferences sharedPreferences = context.getSharedPreferences(spName,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key,value);
        editor.commit();
    }

}
