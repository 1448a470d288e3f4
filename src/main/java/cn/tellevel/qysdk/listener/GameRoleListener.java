/*
 * Result of a role report: success, or failure with a message.
 */
package cn.tellevel.qysdk.listener;

public interface GameRoleListener {
    void onSuccess();

    void onFailed(String msg);
}
