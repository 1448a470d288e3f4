/*
 * Shows a centered 300×300 dp web dialog and, once created, loads the privacy page from the
 * configured privacy URL with the game id and cpid appended as gid and cid query parameters.
 */
package cn.tellevel.qysdk.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import cn.tellevel.qysdk.QuYouSdkConfig;
import cn.tellevel.qysdk.utils.LwCommonUtils;

/**
 * 隐私状态窗口
 */

public class PrivacyDialog extends BaseDialog {

    public PrivacyDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base onCreate returns, so the page is loaded only once that setup has
        // finished.
        loadUrl();
    }

    @Override
    protected void setDialog(Window dialogWindow) {
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;//设置Dialog居中
        // dip2px turns 300 dp into pixels for this screen, and the result is stored in the
        // inherited width and height fields as well as in the window attributes.
        width = lp.width = LwCommonUtils.dip2px(getContext(), 300);
        height = lp.height = LwCommonUtils.dip2px(getContext(), 300);
        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void loadUrl() {
        String gameId = QuYouSdkConfig.getInstance().getGameId();
        String cpid = QuYouSdkConfig.getInstance().getCpid();
        web.loadUrl(QuYouSdkConfig.getInstance().getPrivacyUrl() + "?gid=" + gameId + "&cid=" + cpid);
    }

}
