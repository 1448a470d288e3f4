/*
 * Keeps a lazily created singleton that shows one toast at a time on the main thread, cancelling
 * the previous toast before showing the next. The duration field applies only to the next show
 * call.
 */
package cn.tellevel.qysdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.tellevel.qysdk.QuYouSdk;

public class LwToastUtils {
    /**
     * volatile makes the double-checked creation in init publish a fully built instance.
     */
    private static volatile LwToastUtils toastUtils = null;
    private static Handler handler = new Handler(Looper.getMainLooper());
    private Toast toast;
    private int duration = Toast.LENGTH_SHORT;  //设置吐司时长
    private Context context;

    /**
     * The constructor reads QuYouSdk's context, so that context must be set before the first call.
     */
    public static LwToastUtils init() {
        if (toastUtils == null) {
            synchronized (LwToastUtils.class) {
                if (toastUtils == null) {    //以单例的方式
                    toastUtils = new LwToastUtils();
                    return toastUtils;
                }
            }
        }
        return toastUtils;
    }

    //构造函数私有化，防止外部创建对象
    private LwToastUtils() {
        context = QuYouSdk.getInstance().getContext();
    }

    public void showLong(String objMsg) {
        this.duration = Toast.LENGTH_LONG;
        this.show(objMsg);
    }

    public void show(final String message) {
        // The duration is read and reset at call time, so a showLong call affects only its own
        // message.
        final int toastDuration = duration;
        duration = Toast.LENGTH_SHORT;  //恢复默认
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The toast is built on the main looper. The class lock makes cancelling and
                // replacing the shared toast field one step.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (LwToastUtils.class) {
                            cancelCurrentToast();
                            // The application context is used, so the toast does not depend on any
                            // activity.
                            toast = Toast.makeText(context.getApplicationContext(), message, toastDuration);
                            toast.show();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Clearing the field makes repeated calls no-ops.
     */
    public void cancelCurrentToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
