/*
 * Starts the SDK at process launch. The base context is forwarded to QuYouSdk as soon as it is
 * attached. onCreate then registers the device-identifier library before QuYouSdk and the imported
 * SDK initialise.
 */
package cn.tellevel.qysdk;

import android.app.Application;
import android.content.Context;

import com.kyzh.sdk2.init.KyzhSdk;

public class QuYouSdkApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        new QuYouDeviceAdapter().register(this);
        QuYouSdk.getInstance().initApplication(this);
        KyzhSdk.init(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        QuYouSdk.getInstance().attachBaseContext(base);
    }
}
