/*
 * Bridges JavaScript running in a WebView to the YQSDK singleton and to key-value storage. Each
 * SDK action method posts its call to the activity's UI thread and returns at once, so JavaScript
 * gets no result or error back from it. The two storage methods instead run on the calling thread
 * and hand their result straight back to JavaScript.
 */
package com.tellevel.qysdkh5.bridge;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import cn.tellevel.qysdk.utils.LwCommonUtils;

import com.tellevel.qysdkh5.YQSDK;
import com.tencent.smtt.sdk.WebView;

public class WebGameInterface {

    /**
     * Used both as the context passed to the SDK and to reach the UI thread.
     */
    private Activity mActivity;
    private WebView mWebview;

    public WebGameInterface(Activity mActivity, WebView mWebview){
        this.mActivity = mActivity;
        this.mWebview = mWebview;
    }

    //初始化
    @JavascriptInterface
    public void init(){
        // JavaScript bridge methods run on a background thread, so the SDK work is moved to the
        // main thread here.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                YQSDK.getInstance().initSDK(mActivity);
            }
        });
    }

    //登录
    @JavascriptInterface
    public void login(){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                YQSDK.getInstance().login(mActivity);
            }
        });
    }

    //支付
    @JavascriptInterface
    public void pay(final String jsonStr){
        // The JSON string goes to the SDK unparsed.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                YQSDK.getInstance().pay(mActivity,jsonStr);
            }
        });
    }

    //注销登录
    @JavascriptInterface
    public void logOut(){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                YQSDK.getInstance().logout();
            }
        });
    }

    //退出
    @JavascriptInterface
    public void exit(){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                YQSDK.getInstance().exit(mActivity);
            }
        });
    }

    //上传角色信息
    @JavascriptInterface
    public void updateGameRole(final String jsonStr){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                YQSDK.getInstance().setUserInfo(mActivity,jsonStr);
            }
        });
    }

    /**
     * Not posted to the UI thread, because JavaScript needs the returned value synchronously.
     */
    @JavascriptInterface
    public boolean saveData(String fileName, String key, String value) {
        return LwCommonUtils.putString(LwCommonUtils.pageStore(fileName), key, value);
    }

    @JavascriptInterface
    public String getData(String fileName, String key, String defValue) {
        return LwCommonUtils.getString(LwCommonUtils.pageStore(fileName), key, defValue);
    }

}
