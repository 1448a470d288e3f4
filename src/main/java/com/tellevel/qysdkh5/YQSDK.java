/*
 * A lazily created singleton relays between the game page and QuYouSdk. setWebView registers one
 * listener per SDK event, and each listener answers through callPage with an action name, a code
 * and a data string. Page requests arrive as plain method calls. pay and setUserInfo turn the
 * page's JSON into SDK beans by reflection and report malformed JSON themselves, under the same
 * action names the listeners use. Results reach a page only after setWebView has been called, and
 * they go to the WebView passed last.
 */
package com.tellevel.qysdkh5;

import android.app.Activity;

import cn.tellevel.qysdk.QuYouSdk;
import cn.tellevel.qysdk.bean.GameRoleBean;
import cn.tellevel.qysdk.bean.OrderBean;
import cn.tellevel.qysdk.bean.UserBean;
import cn.tellevel.qysdk.listener.AdsListener;
import cn.tellevel.qysdk.listener.ExitListener;
import cn.tellevel.qysdk.listener.GameRoleListener;
import cn.tellevel.qysdk.listener.InitListener;
import cn.tellevel.qysdk.listener.LoginListener;
import cn.tellevel.qysdk.listener.LogoutListener;
import cn.tellevel.qysdk.listener.PayListener;
import cn.tellevel.qysdk.listener.SwitchAccountListener;

import com.tellevel.qysdkh5.constans.SDKConstans;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5游戏与SDK之间的桥：页面的调用转给 QuYouSdk，结果通过
 * javascript:onSdkResult(action, code, data) 回传页面（code 见 SDKConstans）
 */
public class YQSDK {
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built object.
     */
    private static volatile YQSDK yqsdk;
    /**
     * Null until setWebView is called; callPage drops results while it is null.
     */
    private WebView webView;

    private YQSDK() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static YQSDK getInstance() {
        if (yqsdk == null) {
            synchronized (YQSDK.class) {
                if (yqsdk == null) {
                    yqsdk = new YQSDK();
                }
            }
        }
        return yqsdk;
    }

    /**
     * 壳交出WebView时即设好各监听，页面在init之前的调用也能收到结果
     */
    public void setWebView(WebView webView) {
        // Each call also registers a new set of listeners with QuYouSdk, all writing to the
        // WebView stored here.
        this.webView = webView;
        QuYouSdk sdk = QuYouSdk.getInstance();
        sdk.setInitListener(new InitListener() {
            @Override
            public void onSuccess() {
                callPage("init", SDKConstans.SUCCESS, "");
            }

            @Override
            public void onFailed(String msg) {
                callPage("init", SDKConstans.FAILED, msg);
            }
        }).setLoginListener(new LoginListener() {
            @Override
            public void onSuccess(UserBean userBean) {
                // Login and switch-account successes send a JSON object with uid and token as the
                // data string.
                callPage("login", SDKConstans.SUCCESS, userJson(userBean));
            }

            @Override
            public void onFailed(String msg) {
                callPage("login", SDKConstans.FAILED, msg);
            }

            @Override
            public void onCancel() {
                // Cancellations of login and pay are reported with SDKConstans.UNKNOW rather than
                // FAILED.
                callPage("login", SDKConstans.UNKNOW, "");
            }
        }).setLogoutListener(new LogoutListener() {
            @Override
            public void onSuccess() {
                callPage("logout", SDKConstans.SUCCESS, "");
            }

            @Override
            public void onFailed(String msg) {
                callPage("logout", SDKConstans.FAILED, msg);
            }
        }).setSwitchAccountListener(new SwitchAccountListener() {
            @Override
            public void onSuccess(UserBean userBean) {
                callPage("switchAccount", SDKConstans.SUCCESS, userJson(userBean));
            }

            @Override
            public void onFailed(String msg) {
                callPage("switchAccount", SDKConstans.FAILED, msg);
            }
        }).setPayListener(new PayListener() {
            @Override
            public void onSuccess(String sdkOrderId, String gameOrderId, String extrasParams) {
                // On success the page gets only the game order id; the SDK order id and extras are
                // not passed on. On failure it gets the message, not the order id.
                callPage("pay", SDKConstans.SUCCESS, gameOrderId);
            }

            @Override
            public void onFailed(String gameOrderId, String msg) {
                callPage("pay", SDKConstans.FAILED, msg);
            }

            @Override
            public void onCancel(String msg) {
                callPage("pay", SDKConstans.UNKNOW, msg);
            }
        }).setExitListener(new ExitListener() {
            @Override
            public void onSuccess() {
                callPage("exit", SDKConstans.SUCCESS, "");
            }
        });
        sdk.setGameRoleListener(new GameRoleListener() {
            @Override
            public void onSuccess() {
                callPage("updateGameRole", SDKConstans.SUCCESS, "");
            }

            @Override
            public void onFailed(String msg) {
                callPage("updateGameRole", SDKConstans.FAILED, msg);
            }
        });
        sdk.setAdsListener(new AdsListener() {
            @Override
            public void onLoginSuccess() {
                // Ads events use their own action names, adsLogin, register and adsPay, so the
                // page can tell them apart from the normal login and pay results.
                callPage("adsLogin", SDKConstans.SUCCESS, "");
            }

            @Override
            public void onRegisterSuccess() {
                callPage("register", SDKConstans.SUCCESS, "");
            }

            @Override
            public void onPaySuccess(String gameOrderId) {
                callPage("adsPay", SDKConstans.SUCCESS, gameOrderId);
            }

            @Override
            public void onPayFailed(boolean pullState, String gameOrderId) {
                // pullState is not forwarded; the page gets only the game order id.
                callPage("adsPay", SDKConstans.FAILED, gameOrderId);
            }
        });
    }

    public void initSDK(Activity activity) {
        QuYouSdk.getInstance().init(activity);
    }

    public void login(Activity activity) {
        QuYouSdk.getInstance().login(activity);
    }

    /**
     * 页面传入一个JSON，键为 OrderBean 与 GameRoleBean 的字段名
     */
    public void pay(Activity activity, String json) {
        // Both beans are filled from the same JSON object, so a key that names a field in both
        // classes sets both.
        try {
            JSONObject object = new JSONObject(json);
            QuYouSdk.getInstance().pay(activity, fill(new OrderBean(), object), fill(new GameRoleBean(), object));
        } catch (JSONException e) {
            // A JSON error from parsing or from fill becomes a pay failure sent to the page.
            // QuYouSdk.pay is not called then, because fill runs while its arguments are built.
            callPage("pay", SDKConstans.FAILED, "支付参数错误:" + e.getMessage());
        }
    }

    public void setUserInfo(Activity activity, String json) {
        try {
            QuYouSdk.getInstance().setGameRole(activity, fill(new GameRoleBean(), new JSONObject(json)));
        } catch (JSONException e) {
            callPage("updateGameRole", SDKConstans.FAILED, "角色参数错误:" + e.getMessage());
        }
    }

    public void logout() {
        // Uses the activity QuYouSdk already holds, so logout needs no activity from the page.
        QuYouSdk.getInstance().logout(QuYouSdk.getInstance().getActivity());
    }

    public void exit(Activity activity) {
        QuYouSdk.getInstance().exit(activity);
    }

    /**
     * 用JSON中与字段同名的值填充对象
     */
    private static <T> T fill(T bean, JSONObject json) throws JSONException {
        // Only the bean's own declared fields are considered, not inherited ones, and static
        // fields are skipped.
        for (Field field : bean.getClass().getDeclaredFields()) {
            // A key missing from the JSON leaves the field's current value.
            if (Modifier.isStatic(field.getModifiers()) || !json.has(field.getName())) {
                continue;
            }
            field.setAccessible(true);
            try {
                // int and boolean fields use the typed getters, and every other field gets a
                // String from getString. For example, a JSON number 10 read into a String field is
                // stored as "10".
                if (field.getType() == int.class) {
                    field.setInt(bean, json.getInt(field.getName()));
                } else if (field.getType() == boolean.class) {
                    field.setBoolean(bean, json.getBoolean(field.getName()));
                } else {
                    field.set(bean, json.getString(field.getName()));
                }
            } catch (IllegalAccessException e) {
                // Access failures are rethrown as JSONException, so callers handle one exception
                // type and report it to the page.
                throw new JSONException(e.getMessage());
            }
        }
        return bean;
    }

    private static String userJson(UserBean userBean) {
        try {
            // If building the JSON fails, the page gets an empty data string.
            return new JSONObject().put("uid", userBean.getuID()).put("token", userBean.getToken()).toString();
        } catch (JSONException e) {
            return "";
        }
    }

    private void callPage(String action, int code, String data) {
        if (webView != null) {
            // JSONObject.quote escapes quotes and backslashes, so messages containing them still
            // form a valid script string; code is written as a bare number. For example, action
            // pay with data G1 gives javascript:onSdkResult("pay",code,"G1").
            webView.loadUrl("javascript:onSdkResult(" + JSONObject.quote(action) + "," + code + "," + JSONObject.quote(data) + ")");
        }
    }
}
