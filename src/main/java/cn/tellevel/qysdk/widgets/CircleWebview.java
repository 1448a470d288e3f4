/*
 * Builds a WebView that turns on JavaScript and DOM storage as soon as it is constructed, so pages
 * loaded into it can run scripts and keep local storage.
 */
package cn.tellevel.qysdk.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 说明：SDK 页面使用的 WebView，开启 JS 以便 ws_android 桥接可用
 */
public class CircleWebview extends WebView {

    public CircleWebview(Context context) {
        super(context);
        initSettings();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
