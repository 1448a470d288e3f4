package com.tellevel.qysdkh5;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import cn.tellevel.qysdk.QuYouSdkConfig;

import com.kyzh.sdk2.init.KyzhLib;
import com.tellevel.qysdkh5.bridge.WebGameInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import platform.PlatformServer;

/**
 * Starts the H5 shell under Robolectric against the stand-in platform server (union channel)
 * and plays the game page: calls each bridge method in turn and prints what the SDK sends back.
 */
@RunWith(RobolectricTestRunner.class)
public class H5ShellLauncher {
    private ShadowWebView page;

    /** Runs the main looper until the SDK sends the page a new call, then prints it. */
    private void printAnswer(String call) throws InterruptedException {
        String before = page.getLastLoadedUrl();
        for (int i = 0; i < 1000 && page.getLastLoadedUrl().equals(before); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        System.out.println(call + " -> " + page.getLastLoadedUrl());
    }

    @Test
    public void run() throws InterruptedException {
        PlatformServer server = new PlatformServer(true, QuYouSdkConfig.getInstance().getApikey());
        QuYouSdkConfig.getInstance().setBaseUrl(server.start() + "/init");
        H5GameActivity shell = Robolectric.buildActivity(H5GameActivity.class).setup().get();
        com.tencent.smtt.sdk.WebView x5 = (com.tencent.smtt.sdk.WebView)
                ((ViewGroup) shell.findViewById(android.R.id.content)).getChildAt(0);
        page = shadowOf((android.webkit.WebView) x5.getView());
        WebGameInterface yqsdk = (WebGameInterface) page.getJavascriptInterface("yqsdk");
        System.out.println("page loaded: " + page.getLastLoadedUrl());

        yqsdk.init();
        printAnswer("init()");
        yqsdk.login();
        printAnswer("login()");
        yqsdk.updateGameRole("{\"gameRoleID\":\"r1\",\"gameRoleName\":\"hero\",\"serverID\":\"s1\",\"serverName\":\"one\",\"level\":\"3\"}");
        printAnswer("updateGameRole(role)");
        yqsdk.pay("{\"gameOrderId\":\"G1\",\"amount\":\"6\",\"goodsName\":\"60 gems\",\"goodsCount\":1,\"gameRoleID\":\"r1\",\"serverID\":\"s1\"}");
        printAnswer("pay(order)");
        yqsdk.logOut();
        printAnswer("logOut()");
        yqsdk.exit();
        printAnswer("exit()");
        server.stop();
    }
}
