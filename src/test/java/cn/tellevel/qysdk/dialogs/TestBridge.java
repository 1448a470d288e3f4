package cn.tellevel.qysdk.dialogs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

/**
 * Fetches a web dialog's page view and the object it registered as ws_android, the one its page calls.
 */
public class TestBridge {
    public static BaseDialog.AndroidJavascript of(Dialog dialog) {
        return (BaseDialog.AndroidJavascript) shadowOf(web(dialog)).getJavascriptInterface("ws_android");
    }

    /** The dialog's page view. */
    public static android.webkit.WebView web(Dialog dialog) {
        return ((BaseDialog) dialog).web;
    }
}
