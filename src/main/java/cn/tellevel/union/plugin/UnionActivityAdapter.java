/*
 * Forwards host activity lifecycle events to the QuYou SDK. init sets up the shared config, and
 * polling runs only between onResume and onPause. onDestroy tears down the floating menu, and the
 * other callbacks are left empty.
 */
package cn.tellevel.union.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.tellevel.qysdk.QuYouSdk;
import cn.tellevel.qysdk.QuYouSdkConfig;
import cn.tellevel.qysdk.adapter.IQYActivityAdapter;

public class UnionActivityAdapter implements IQYActivityAdapter {

    @Override
    public void init(Activity activity, Object... parameters) {
        QuYouSdkConfig.getInstance().init(activity);
    }

    @Override
    public void onCreate(Activity activity, boolean isLandScape) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
        // This is paired with stopPolling in onPause, so polling stops whenever the activity
        // leaves the foreground.
        QuYouSdk.getInstance().startPolling();
    }

    @Override
    public void onPause(Activity activity) {
        QuYouSdk.getInstance().stopPolling();
    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {
        // This relies on the floating menu that UnionQYChannelAdapter.initSuccess stored in the
        // shared config.
        QuYouSdkConfig.getInstance().getLwFloatMenu().destroyFloat();
    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onInitApplication(Context context) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void attachBaseContext(Context context) {

    }
}
