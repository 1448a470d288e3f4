/*
 * Shows the payment page in a centred 300 by 300 dp dialog, passing the order and role as the
 * query string that setData builds.
 */
package cn.tellevel.qysdk.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import cn.tellevel.qysdk.QuYouSdkConfig;
import cn.tellevel.qysdk.bean.GameRoleBean;
import cn.tellevel.qysdk.bean.OrderBean;
import cn.tellevel.qysdk.http.HttpParameter;
import cn.tellevel.qysdk.utils.LwCommonUtils;

public class PayDialog extends BaseDialog{
    private String payParameter="";
    private OrderBean orderBean;
    private GameRoleBean gameRoleBean;

    public PayDialog(Context context) {
        super(context);
    }

    /**
     * Must run before show: onCreate loads the page once using payParameter, which otherwise stays
     * empty and leaves the URL ending in '?'.
     */
    public void setData(OrderBean orderBean, GameRoleBean gameRoleBean){
        this.orderBean=orderBean;
        this.gameRoleBean=gameRoleBean;
        payParameter= HttpParameter.payParameter(orderBean,gameRoleBean);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUrl();
    }

    @Override
    protected void setDialog(Window window) {
        WindowManager.LayoutParams lp= window.getAttributes();
        lp.gravity= Gravity.CENTER;
        lp.width= LwCommonUtils.dip2px(getContext(), 300);
        lp.height= LwCommonUtils.dip2px(getContext(),300);
        width=lp.width;
        height=lp.height;
        window.setAttributes(lp);
    }

    @Override
    protected void loadUrl() {
        // The configured pay URL and the built parameters are joined with a literal '?'; a retry
        // from the error view reuses the same parameters.
        web.loadUrl(QuYouSdkConfig.getInstance().getPayUrl()+"?"+payParameter);
    }
}
