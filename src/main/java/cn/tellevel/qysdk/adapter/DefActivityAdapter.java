/*
 * Supplies an empty body for every IQYActivityAdapter callback, so the adapter can be handed any
 * lifecycle event and nothing happens. Callers can use it wherever a plugin slot has no real work,
 * without null checks.
 */
package cn.tellevel.qysdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 默认适配器，对应下标0的空插件，不做任何处理
 */
public class DefActivityAdapter implements IQYActivityAdapter {

    /**
     * The varargs parameters are ignored, so any count of arguments is accepted, including none.
     */
    @Override
    public void init(Activity activity, Object... parameters) {
    }

    @Override
    public void onCreate(Activity activity, boolean isLandScape) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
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
