package cn.tellevel.qysdk.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import cn.tellevel.qysdk.SdkTestBase;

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

        assertTrue(page.saveData("page", "k", "v"));
        assertEquals("v", page.getData("page", "k", ""));
        assertTrue(page.removeData("page", "k"));
        assertEquals("none", page.getData("page", "k", "none"));
    }

    @Test
    public void pageSwitchAccountClearsUserAndTellsGame() {
        startAndInit(false);
        login(false);
        new MenuDialog(activity).show();
        TestBridge.of(ShadowDialog.getLatestDialog()).switchAccount("http://127.0.0.1/page/login?switch=1");
        assertEquals("switch:ok:1001", await("switch:"));
        assertEquals("http://127.0.0.1/page/login?switch=1", cn.tellevel.qysdk.QuYouSdkConfig.getInstance().getLoginUrl());
    }
}
