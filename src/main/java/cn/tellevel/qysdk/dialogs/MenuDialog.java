/*
 * Shows the float menu's page in a dialog docked to one side in landscape and to the bottom in
 * portrait, loading either the configured menu URL or one set through setObjUrl. Unlike the other
 * dialogs it can be cancelled, and both dismiss and cancel hide the float menu.
 */
package cn.tellevel.qysdk.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import cn.tellevel.qysdk.QuYouSdkConfig;
import cn.tellevel.qysdk.utils.LwCommonUtils;

public class MenuDialog extends BaseDialog{
    private String objUrl="";

    public MenuDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-enables the back-key and outside-touch cancelling that the base constructor turned
        // off.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        loadUrl();
    }

    @Override
    protected void setDialog(Window window) {
        WindowManager.LayoutParams lp= window.getAttributes();
        // Landscape docks to the side the float menu sits on (start when menuLeft is set, end
        // otherwise); portrait docks to the bottom centre.
        lp.gravity= QuYouSdkConfig.getInstance().isLandScape() ?(QuYouSdkConfig.getInstance().getLwFloatMenu().menuLeft ? Gravity.START : Gravity.END) : Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        final int[] s= LwCommonUtils.getScreen(getContext());

        // Landscape width is the first screen dimension divided by 2.4, e.g. 2400 gives 1000 px;
        // portrait height is the second divided by 1.2, e.g. 2400 gives 2000 px.
        lp.width= QuYouSdkConfig.getInstance().isLandScape() ? (int) (s[0]/2.4) : s[0];
        width=lp.width;
        lp.height= QuYouSdkConfig.getInstance().isLandScape() ? s[1] : (int) (s[1]/1.2);
        height=lp.height;
        window.setAttributes(lp);
    }

    @Override
    protected void loadUrl() {
        // An empty objUrl falls back to the menu URL; in landscape the menuLeft flag is appended
        // with '&', joining the menu URL's existing query.
        if(TextUtils.isEmpty(objUrl)) {
            String url = QuYouSdkConfig.getInstance().getMenuUrl();
            if (QuYouSdkConfig.getInstance().isLandScape()) {
                if(QuYouSdkConfig.getInstance().getLwFloatMenu().menuLeft){
                    url=QuYouSdkConfig.getInstance().getMenuUrl()+"&menuLeft=true";
                }else{
                    url=QuYouSdkConfig.getInstance().getMenuUrl()+"&menuLeft=false";
                }
            }
            web.loadUrl(url);
        }else{
            web.loadUrl(objUrl);
        }
    }

    /**
     * Takes effect on the page only if set before show, since onCreate loads once; later it
     * changes just what the error view's retry loads.
     */
    public void setObjUrl(String url){
        this.objUrl=url;
    }

    @Override
    public void dismiss() {
        QuYouSdkConfig.getInstance().getLwFloatMenu().hideMenu();
        super.dismiss();
    }

    @Override
    public void cancel() {
        QuYouSdkConfig.getInstance().getLwFloatMenu().hideMenu();
        super.cancel();
    }
}
