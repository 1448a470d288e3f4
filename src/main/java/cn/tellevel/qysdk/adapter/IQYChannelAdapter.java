/*
 * Defines the account, role and payment operations a channel performs for the game. All of them
 * are void, so results travel through the SDK's listeners, as DefIQYChannelAdapter shows.
 */
package cn.tellevel.qysdk.adapter;

import android.app.Activity;

import cn.tellevel.qysdk.bean.GameRoleBean;
import cn.tellevel.qysdk.bean.OrderBean;

/**
 * 渠道接口，初始化成功后按插件名称选定
 */
public interface IQYChannelAdapter {

    void initSuccess(Activity activity);

    void login(Activity activity);

    void loginOut(Activity activity);

    void exit(Activity activity);

    void setSwitchUser(Activity activity);

    void updateGameRole(Activity activity, GameRoleBean gameRoleBean);

    void pay(Activity activity, OrderBean orderBean, GameRoleBean gameRoleBean);
}
