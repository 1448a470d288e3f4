/*
 * Declares the lifecycle hooks a plugin receives, mirroring Activity and Application callbacks.
 * onNewIntent, onInitApplication and attachBaseContext receive no Activity, so implementations
 * must not expect one there.
 */
package cn.tellevel.qysdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 插件的生命周期接口，QuYouSdkManager 按插件顺序逐个转发
 */
public interface IQYActivityAdapter {

    void init(Activity activity, Object... parameters);

    void onCreate(Activity activity, boolean isLandScape);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onRestart(Activity activity);

    void onNewIntent(Intent intent);

    void onInitApplication(Context context);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void attachBaseContext(Context context);
}
