// Stand-in for the channel SDK's billing callback.
package com.kyzh.sdk2.listener;

public interface PayListener {

    void success(String orderId);

    void error(String error);
}
