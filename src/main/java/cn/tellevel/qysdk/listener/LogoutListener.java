/*
 * Logout result; DefIQYChannelAdapter calls onSuccess after clearing the session state.
 */
package cn.tellevel.qysdk.listener;

public interface LogoutListener {
    void onSuccess();

    void onFailed(String msg);
}
