/*
 * Wraps android.util.Log in a lazily created singleton; the one-argument methods log under the
 * fixed tag.
 */
package cn.tellevel.qysdk.utils;

import android.util.Log;

/**
 * SDK日志，统一使用 YQSDK 标签输出到 android Log
 */
public class FLogUtils {
    private static final String TAG = "YQSDK";
    private static volatile FLogUtils fLogUtils;

    private FLogUtils() {
    }

    public static FLogUtils getInstance() {
        if (fLogUtils == null) {
            synchronized (FLogUtils.class) {
                if (fLogUtils == null) {
                    fLogUtils = new FLogUtils();
                }
            }
        }
        return fLogUtils;
    }

    /**
     * Uses the caller's tag instead of the fixed one, for messages that need their own filter.
     */
    public void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public void e(String msg) {
        Log.e(TAG, msg);
    }

    public void d(String msg) {
        Log.d(TAG, msg);
    }
}
