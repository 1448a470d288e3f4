/*
 * Tests the H5 shell. H5GameActivity hosts a web view, and the android WebView inside it has a
 * WebGameInterface registered as "yqsdk". The tests call that interface as the page would and read
 * each result from the last URL the page loaded, a javascript:onSdkResult(action, code, data) call
 * in which code 1 is success and 0 is failure. pageGets waits for an exact URL; where the data
 * varies, the tests match only a prefix.
 */
package com.tellevel.qysdkh5;

import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import cn.tellevel.qysdk.QuYouSdk;
import cn.tellevel.qysdk.QuYouSdkConfig;
import cn.tellevel.qysdk.SdkTestBase;

import com.kyzh.sdk2.init.KyzhLib;
import com.tellevel.qysdkh5.bridge.WebGameInterface;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import platform.PlatformServer;

/**
 * The H5 shell: the page calls window.yqsdk, and each result comes back to the page as
 * javascript:onSdkResult(action, code, data).
 */
public class YQSDKTest extends SdkTestBase {
    /**
     * The shadow of the shell's inner WebView, set by startShell and read by pageGets.
     */
    private ShadowWebView page;

    private void pageGets(String call) {
        until(() -> call.equals(page.getLastLoadedUrl()), "page did not get " + call);
    }

    /** Starts the shell and returns the bridge as the page's script sees it. */
    private WebGameInterface startShell() {
        H5GameActivity shell = Robolectric.buildActivity(H5GameActivity.class).setup().get();
        // The shell's web view is the first child of the content view; getView() returns the
        // android WebView inside it, whose shadow holds the JavaScript interfaces and the loaded
        // URLs.
        com.tencent.smtt.sdk.WebView x5 = (com.tencent.smtt.sdk.WebView)
                ((ViewGroup) shell.findViewById(android.R.id.content)).getChildAt(0);
        page = shadowOf((android.webkit.WebView) x5.getView());
        return (WebGameInterface) page.getJavascriptInterface("yqsdk");
    }

    @Test
    public void pageCallBeforeInitGetsFailedInit() throws Exception {
        // Reflection clears the static quYouSdk field, so the SDK has no adapter or listeners, and
        // the login call is answered with a failed init.
        Field sdk = QuYouSdk.class.getDeclaredField("quYouSdk");
        sdk.setAccessible(true);
        sdk.set(null, null); // as in a new process: no channel adapter, no listeners
        startShell().login();
        pageGets("javascript:onSdkResult(\"init\",0,\"初始化失败，IQYChannelAdapter为空\")");
    }

    @Test
    public void bridgeCallsReachSdkAndResultsReachPage() {
        // start(true) is not used here: the same config is set by hand, and no plain activity or
        // SdkTestBase listeners are created, so results reach the page only through the shell.
        server = new PlatformServer(true, "aabbcc");
        QuYouSdkConfig.getInstance().setBaseUrl(server.start() + "/init");
        QuYouSdkConfig.getInstance().setPluginName("");
        QuYouSdkConfig.getInstance().setUserBean(null);
        KyzhLib.reset();
        WebGameInterface yqsdk = startShell();

        yqsdk.init();
        pageGets("javascript:onSdkResult(\"init\",1,\"\")");
        yqsdk.login();
        // Only the prefix is checked, because the login data follows the code.
        until(() -> page.getLastLoadedUrl().startsWith("javascript:onSdkResult(\"login\",1,"), "no login");
        yqsdk.updateGameRole("{\"gameRoleID\":\"r1\",\"gameRoleName\":\"hero\",\"serverID\":\"s1\",\"level\":\"3\"}");
        pageGets("javascript:onSdkResult(\"updateGameRole\",1,\"\")");

        KyzhLib.setPaid(true);
        // With the paid flag set, the pay succeeds, and its data is the game order id G7.
        yqsdk.pay("{\"gameOrderId\":\"G7\",\"amount\":6,\"goodsName\":\"gems\",\"goodsCount\":1,\"gameRoleID\":\"r1\"}");
        pageGets("javascript:onSdkResult(\"pay\",1,\"G7\")");
        // Malformed order JSON is refused with code 0.
        yqsdk.pay("{not json");
        until(() -> page.getLastLoadedUrl().startsWith("javascript:onSdkResult(\"pay\",0,"), "malformed pay not refused");
    }
}
