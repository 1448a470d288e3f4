/*
 * A single callback, fired directly by DefIQYChannelAdapter.exit with no confirmation step.
 */
package cn.tellevel.qysdk.listener;

public interface ExitListener {
    void onSuccess();
}
