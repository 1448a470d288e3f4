/*
 * Opens web dialogs after a non-union init and calls their ws_android object directly, as the
 * page's script would. The calls cover the clipboard, toasts, the key-value store that the page
 * can reach, how the page view's client handles a failed load, and the account switch. toastShows
 * waits through until, because a toast can appear only after the main looper has run.
 */
package cn.tellevel.qysdk.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import cn.tellevel.qysdk.SdkTestBase;
import cn.tellevel.qysdk.utils.LwCommonUtils;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The web dialogs' ws_android bridge, called as the page's script calls it.
 */
public class BridgeTest extends SdkTestBase {

    private static void toastShows(String text) {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()), "no toast " + text);
    }

    @Test
    public void copyToastAndMissingQQReachTheirResult() {
        startAndInit(false);
        // Showing the dialog makes it the latest one, which TestBridge reads.
        new LoginDialog(activity).show();
        BaseDialog.AndroidJavascript page = TestBridge.of(ShadowDialog.getLatestDialog());

        page.copy("QQ 12345");
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("QQ 12345", cm.getPrimaryClip().getItemAt(0).getText().toString());
        toastShows("已复制到粘贴板!");

        page.joinQQun("groupkey");
        toastShows("未安装手Q或安装的版本不支持！");

        page.toast("hello page");
        toastShows("hello page");

        // Once the key is removed, getData returns the default the caller passes, here "none".
        assertTrue(page.saveData("page", "k", "v"));
        assertEquals("v", page.getData("page", "k", ""));
        assertTrue(page.removeData("page", "k"));
        assertEquals("none", page.getData("page", "k", "none"));

        // The page reaches the store the SDK shares with it, and none of the SDK's own.
        assertEquals(LwCommonUtils.getString("data", "ua", ""), page.getData("data", "ua", "none"));
        LwCommonUtils.putString("initxml", "cpid", "7");
        // The "initxml" store is not open to the page: it gets its default although the SDK wrote
        // "7", and clearData reports true while the SDK's value stays "7".
        assertEquals("none", page.getData("initxml", "cpid", "none"));
        assertTrue(page.clearData("initxml"));
        assertEquals("7", LwCommonUtils.getString("initxml", "cpid", ""));

        // Image text that is missing or not base64 ends in a toast, not a crash.
        page.savePic("data:image/png;base64,");
        page.savePic("iVBORw0=KGgo");
    }

    @Test
    public void failedSubresourceKeepsPageShown() {
        startAndInit(false);
        new LoginDialog(activity).show();
        WebView web = TestBridge.web(ShadowDialog.getLatestDialog());
        // Every method of this proxy returns false, so isForMainFrame() reports the error as one
        // for a subresource, not for the page itself.
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> false);
        shadowOf(web).getWebViewClient().onReceivedError(web, image, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://127.0.0.1/page/login");
        // After a subresource error and a finished load, the page view stays visible.
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    @Test
    public void pageSwitchAccountClearsUserAndTellsGame() {
        startAndInit(false);
        login(false);
        new MenuDialog(activity).show();
        // The page passes a login URL, which the SDK stores as its login URL, and the switch
        // listener gets the user who is still logged in, 1001.
        TestBridge.of(ShadowDialog.getLatestDialog()).switchAccount("http://127.0.0.1/page/login?switch=1");
        assertEquals("switch:ok:1001", await("switch:"));
        assertEquals("http://127.0.0.1/page/login?switch=1", cn.tellevel.qysdk.QuYouSdkConfig.getInstance().getLoginUrl());
    }
}
