/*
 * Runs the SDK's own channel through dialogs: login opens LoginDialog and pay opens PayDialog.
 * Init, logout and exit update QuYouSdkConfig and QuYouSdk state and then fire the matching
 * listener. initSuccess must run before loginOut, because loginOut hides the float menu that
 * initSuccess stores in the config.
 */
package cn.tellevel.qysdk.adapter;

import android.app.Activity;

import cn.tellevel.qysdk.QuYouSdk;
import cn.tellevel.qysdk.QuYouSdkConfig;
import cn.tellevel.qysdk.bean.GameRoleBean;
import cn.tellevel.qysdk.bean.OrderBean;
import cn.tellevel.qysdk.dialogs.InitDialog;
import cn.tellevel.qysdk.dialogs.LoginDialog;
import cn.tellevel.qysdk.dialogs.PayDialog;
import cn.tellevel.qysdk.utils.LwFloatMenuBuilder;
import cn.tellevel.qysdk.utils.LwResUtils;

/**
 * SDK自有的网页渠道（初始化返回200时使用）：登录、支付都在网页弹窗里完成
 */
public class DefIQYChannelAdapter implements IQYChannelAdapter {

    @Override
    public void initSuccess(Activity activity) {
        // The notice dialog appears only when isNotice is exactly 1. Any other value skips it, and
        // init still reports success.
        if (QuYouSdkConfig.getInstance().getIsNotice() == 1) {
            new InitDialog(activity).show();
        }
        QuYouSdkConfig.getInstance().setLwFloatMenu(new LwFloatMenuBuilder(activity).setLogoRes(LwResUtils.getDrawableRes("lw_logo")).setDefOffsetY(50).setViewAlpha(0.6f)
                .setRotateLogo(true).build());
        QuYouSdk.getInstance().getInitListener().onSuccess();
    }

    @Override
    public void login(Activity activity) {
        new LoginDialog(activity).show();
    }

    @Override
    public void loginOut(Activity activity) {
        // The user, the switch-account URL and polling are cleared before the logout listener
        // fires, so the callback already sees the logged-out state.
        QuYouSdkConfig.getInstance().setUserBean(null);
        QuYouSdkConfig.getInstance().setSwitchAccountUrl("");
        QuYouSdkConfig.getInstance().getLwFloatMenu().callHideFloat();
        QuYouSdk.getInstance().stopPolling();
        QuYouSdk.getInstance().getLogoutListener().onSuccess();
    }

    @Override
    public void exit(Activity activity) {
        QuYouSdk.getInstance().getExitListener().onSuccess();
    }

    @Override
    public void setSwitchUser(Activity activity) {
        // 切换账号由网页发起（switchAccount），这里无需注册
    }

    @Override
    public void updateGameRole(Activity activity, GameRoleBean gameRoleBean) {
        // 角色已上报到平台，网页渠道无需再通知
    }

    @Override
    public void pay(Activity activity, OrderBean orderBean, GameRoleBean gameRoleBean) {
        PayDialog payDialog = new PayDialog(activity);
        payDialog.setData(orderBean, gameRoleBean);
        payDialog.show();
    }
}
