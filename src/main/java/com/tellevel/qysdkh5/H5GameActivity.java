/*
 * onCreate wires things in a fixed order. The JavaScript interface is added and YQSDK is given the
 * WebView, which registers its SDK listeners, before QuYouSdk.onCreate runs and before the page
 * loads. So anything the page calls at startup finds both in place. Every other lifecycle and
 * result callback is passed on to QuYouSdk together with this activity.
 */
package com.tellevel.qysdkh5;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import cn.tellevel.qysdk.QuYouSdk;
import cn.tellevel.qysdk.utils.LwCommonUtils;

import com.tellevel.qysdkh5.bridge.WebGameInterface;
import com.tencent.smtt.sdk.WebView;

/**
 * H5游戏壳：用X5 WebView加载游戏页面（meta-data QY_GAME_URL），页面通过 window.yqsdk 调用SDK，
 * 生命周期转给 QuYouSdk
 */
public class H5GameActivity extends Activity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.addJavascriptInterface(new WebGameInterface(this, webView), "yqsdk");
        setContentView(webView);
        YQSDK.getInstance().setWebView(webView);
        // Landscape is decided once, from the configuration at creation.
        QuYouSdk.getInstance().onCreate(this, getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        webView.loadUrl(LwCommonUtils.getMetaData(this, "QY_GAME_URL"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        QuYouSdk.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        QuYouSdk.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        QuYouSdk.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        QuYouSdk.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        QuYouSdk.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        // QuYouSdk is told before the WebView is destroyed and before super.onDestroy() runs.
        QuYouSdk.getInstance().onDestroy(this);
        webView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is passed on but not stored with setIntent, so getIntent() still returns
        // the launching intent.
        QuYouSdk.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        QuYouSdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }
}
