/*
 * Four reporting callbacks; a failed payment also carries a pullState flag with the order id.
 */
package cn.tellevel.qysdk.listener;

/**
 * 广告/数据上报回调
 */
public interface AdsListener {
    void onLoginSuccess();

    void onRegisterSuccess();

    void onPaySuccess(String gameOrderId);

    void onPayFailed(boolean pullState, String gameOrderId);
}
