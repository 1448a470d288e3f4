/*
 * Shows a centered 300×300 dp web dialog like the privacy one, but loads the update page instead.
 * It passes game id, cpid, version code and version name as query parameters and logs the full
 * address before loading it.
 */
package cn.tellevel.qysdk.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import cn.tellevel.qysdk.QuYouSdkConfig;
import cn.tellevel.qysdk.utils.FLogUtils;
import cn.tellevel.qysdk.utils.LwCommonUtils;

/**
 * 更新窗口
 */

public class UpdateDialog extends BaseDialog {

    public UpdateDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading starts only after the base onCreate has returned.
        loadUrl();
    }

    @Override
    protected void setDialog(Window dialogWindow) {
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;//设置Dialog居中
        width = lp.width = LwCommonUtils.dip2px(getContext(), 300);
        height = lp.height = LwCommonUtils.dip2px(getContext(), 300);
        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void loadUrl() {
        String gameId = QuYouSdkConfig.getInstance().getGameId();
        String cpid = QuYouSdkConfig.getInstance().getCpid();
        String versioncode = QuYouSdkConfig.getInstance().getVersioncode();
        String versionname = QuYouSdkConfig.getInstance().getVersionname();
        // Values are joined into the query as they are, so a config value of null appears as the
        // text "null", for example gid=null.
        String url = QuYouSdkConfig.getInstance().getUpdateUrl() + "?gid=" + gameId + "&cid=" + cpid + "&versionCode=" + versioncode + "&versionName=" + versionname;
        FLogUtils.getInstance().d("更新的网址=" + url);
        web.loadUrl(url);
    }


}
