/*
 * Stores and reads the SDK's settings as typed values, one static setter and getter pair per
 * setting, by forwarding through the inherited SPConfigBase helpers. Each pair uses the same
 * string key in both methods, so a value written by the setter is read back by the matching
 * getter. A getter called before its setter, or with nothing stored, returns the default it passes
 * in. Renaming a key in only one method of a pair would make the getter stop seeing what the
 * setter wrote.
 */
package cn.tellevel.qysdk.model;

import android.content.Context;

import cn.tellevel.qysdk.model.config.SPConfigBase;

public class QySPConfigManager extends SPConfigBase {

    /**
     * SDK广告sdk类型
     *
     * @param ctx
     * @param type
     */
    public static void setAdsdk(Context ctx, int type) {
        // The key "adsdk" must stay identical to the one in getAdsdk, or stored types are no
        // longer found.
        setIntData(ctx, "adsdk", type);
    }

    public static int getAdsdk(Context ctx) {
        // Returns 0 when no type has been stored yet.
        return getIntData(ctx, "adsdk", 0);
    }

    /**
     * CPID
     *
     * @param ctx
     * @param cpid
     */
    public static void setSdkCPID(Context ctx, String cpid) {
        setStringData(ctx, "cpid", cpid);
    }

    public static String getSdkCPID(Context ctx) {
        return getStringData(ctx, "cpid", "");
    }

    public static void setGameId(Context ctx, String gameId) {
        setStringData(ctx, "gameid", gameId);
    }

    public static String getGameId(Context ctx) {
        return getStringData(ctx, "gameid", "");
    }

    public static void setSdkVersion(Context ctx, String version) {
        setStringData(ctx, "sdk_version", version);
    }

    public static String getSdkVersion(Context ctx) {
        // Falls back to "1.0.0" instead of an empty string, so an unset version still reads as a
        // version string.
        return getStringData(ctx, "sdk_version", "1.0.0");
    }

    public static void setSdkDebug(Context ctx, boolean isDebug){
        setBooleanData(ctx, "sdk_debug", isDebug);
    }

    public static boolean getSdkDebug(Context ctx){
        return getBooleanData(ctx, "sdk_debug", false);
    }

    public static void setSdkFloatPosition(Context ctx, int posotion){
        setIntData(ctx, "sdk_float_position", posotion);
    }
    public static int getSdkFloatPosition(Context ctx){
        // Returns 2 when no position has been stored.
        return getIntData(ctx, "sdk_float_position", 2);
    }


    public static void setPermissionUserRecrod(Context ctx, String permission){
        setStringData(ctx, "user_permission_record", permission);
    }

    public static String getPermissionUserRecrod(Context ctx){
        return getStringData(ctx, "user_permission_record", "");
    }

    public static void setGameRequestPermission(Context ctx, boolean isRequest){
        setBooleanData(ctx, "game_is_request_permission", isRequest);
    }

    public static boolean getGameRequestPermission(Context ctx){
        // Defaults to true, unlike the other boolean flags here, which default to false, so an
        // unset flag reads as requested.
        return getBooleanData(ctx, "game_is_request_permission", true);
    }

    public static void setGamePermissionInstructions(Context ctx, boolean isRequest){
        setBooleanData(ctx, "game_is_permission_instructions", isRequest);
    }

    public static boolean getGamePermissionInstructions(Context ctx){
        return getBooleanData(ctx, "game_is_permission_instructions", false);
    }

    public static  void setUserIsAllowPrivacy(Context ctx, boolean isAllowed){
        setBooleanData(ctx, "user_is_allow_privacy", isAllowed);
    }

    public static boolean getUserIsAllowPrivacy(Context ctx){
        // Reads false until setUserIsAllowPrivacy has stored true.
        return getBooleanData(ctx, "user_is_allow_privacy", false);
    }

    public static  void setGameIsPrivacyShow(Context ctx, boolean isAllowed){
        setBooleanData(ctx, "game_is_privacy_show", isAllowed);
    }

    public static boolean getGameIsPrivacyShow(Context ctx){
        return getBooleanData(ctx, "game_is_privacy_show", false);
    }
}
