/*
 * Payment outcome: the SDK and game order ids with extras, a failure message, or a cancel.
 */
package cn.tellevel.qysdk.listener;

public interface PayListener {
    void onSuccess(String sdkOrderId, String gameOrderId, String extrasParams);

    void onFailed(String gameOrderId, String msg);

    void onCancel(String msg);
}
