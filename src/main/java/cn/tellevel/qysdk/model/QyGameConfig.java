/*
 * initConfig reads the file through LwCommonUtils.getAssetsToString and parses it with org.json.
 * It passes each recognized value, together with the activity, to the matching QySPConfigManager
 * setter; keys it does not check for are ignored.
 */
package cn.tellevel.qysdk.model;

import android.app.Activity;

import cn.tellevel.qysdk.utils.LwCommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读取 assets/qy_game_config.json 里的游戏配置，文件里有的键才写入，其余保持默认
 */
public class QyGameConfig {
    private static final String CONFIG_FILE = "qy_game_config.json";

    public static void initConfig(Activity activity) {
        String content = LwCommonUtils.getAssetsToString(activity, CONFIG_FILE);
        // getAssetsToString returns null on any read failure, including a missing file, so that
        // case returns before parsing.
        if (content == null) {
            return;
        }
        // Keys are applied in the fixed order below, and one JSONException stops the rest. For
        // example, if sdk_debug holds "yes", then cpid, gameid and sdk_version are already saved,
        // but sdk_float_position and every later key are not.
        try {
            JSONObject json = new JSONObject(content);
            if (json.has("cpid")) {
                QySPConfigManager.setSdkCPID(activity, json.getString("cpid"));
            }
            if (json.has("gameid")) {
                QySPConfigManager.setGameId(activity, json.getString("gameid"));
            }
            if (json.has("sdk_version")) {
                QySPConfigManager.setSdkVersion(activity, json.getString("sdk_version"));
            }
            if (json.has("sdk_debug")) {
                QySPConfigManager.setSdkDebug(activity, json.getBoolean("sdk_debug"));
            }
            if (json.has("sdk_float_position")) {
                // getInt accepts a JSON number or a numeric string, so both 2 and "2" store 2.
                QySPConfigManager.setSdkFloatPosition(activity, json.getInt("sdk_float_position"));
            }
            if (json.has("game_is_request_permission")) {
                QySPConfigManager.setGameRequestPermission(activity, json.getBoolean("game_is_request_permission"));
            }
            if (json.has("game_is_permission_instructions")) {
                QySPConfigManager.setGamePermissionInstructions(activity, json.getBoolean("game_is_permission_instructions"));
            }
            if (json.has("game_is_privacy_show")) {
                QySPConfigManager.setGameIsPrivacyShow(activity, json.getBoolean("game_is_privacy_show"));
            }
            if (json.has("adsdk")) {
                QySPConfigManager.setAdsdk(activity, json.getInt("adsdk"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
