/*
 * Provides a lazily created singleton whose one method lets an activity's window draw into the
 * display cutout along the short edges.
 */
package cn.tellevel.qysdk.screen;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * 刘海屏适配：API 28 及以上让窗口延伸到刘海区域
 */
public class NotchScreenManager {
    private static volatile NotchScreenManager notchScreenManager;

    private NotchScreenManager() {
    }

    public static NotchScreenManager getInstance() {
        // This is double-checked locking. The volatile field makes a fully built instance visible
        // to other threads, and the second null check inside the lock stops two threads from both
        // creating one.
        if (notchScreenManager == null) {
            synchronized (NotchScreenManager.class) {
                if (notchScreenManager == null) {
                    notchScreenManager = new NotchScreenManager();
                }
            }
        }
        return notchScreenManager;
    }

    public void setDisplayInNotch(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(lp);
        }
    }
}
