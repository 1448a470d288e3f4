/*
 * Init result; DefIQYChannelAdapter.initSuccess calls onSuccess after building the float menu.
 */
package cn.tellevel.qysdk.listener;

public interface InitListener {
    void onSuccess();

    void onFailed(String msg);
}
