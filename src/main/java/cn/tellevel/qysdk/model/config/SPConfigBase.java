/*
 * Wraps SharedPreUtil so callers only pass a key and a value. Every accessor adds the fixed name
 * SPNAME, so all keys used by subclasses such as QySPConfigManager share one store. Each getter's
 * last argument is the default passed on to SharedPreUtil.
 */
package cn.tellevel.qysdk.model.config;

import android.content.Context;

import cn.tellevel.qysdk.utils.SharedPreUtil;

/**
 * sharedpreferences数据封装
 */
public class SPConfigBase {
    /**
     * Every accessor below passes this name, so changing it points all of them at a different
     * store.
     */
    public static final String SPNAME = "qy_pref";

    public static void setStringData(Context ctx, String key, String value) {
        SharedPreUtil.setStringData(ctx, SPNAME, key, value);
    }

    public static String getStringData(Context ctx, String key, String value) {
        return SharedPreUtil.getStringData(ctx, SPNAME, key, value);
    }

    public static void setBooleanData(Context ctx, String key, boolean value) {
        SharedPreUtil.setBooleanData(ctx, SPNAME, key, value);
    }

    public static boolean getBooleanData(Context ctx, String key, boolean value) {
        return SharedPreUtil.getBooleanData(ctx, SPNAME, key, value);
    }

    public static void setIntData(Context ctx, String key, int value) {
        SharedPreUtil.setIntData(ctx, SPNAME, key, value);
    }

    public static int getIntData(Context ctx, String key, int value) {
        return SharedPreUtil.getIntData(ctx, SPNAME, key, value);
    }

    public static long getLongData(Context ctx, String key, long value) {
        return SharedPreUtil.getLongData(ctx, SPNAME, key, value);
    }

    public static void setLongData(Context ctx, String key, long value) {
        SharedPreUtil.setLongData(ctx, SPNAME, key, value);
    }

}
