/*
 * Callback for an asynchronous OAID lookup: the id on success, or an exception and message.
 */
package cn.tellevel.qysdk.listener;

public interface DeviceListener {
    void onSuccess(String oaid);

    void onFailed(Exception error, String msg);
}
