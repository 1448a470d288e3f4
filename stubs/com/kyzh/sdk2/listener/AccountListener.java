// Stand-in for the channel SDK's sign-in callback.
package com.kyzh.sdk2.listener;

public interface AccountListener {

    void success(String token, String uid);

    void error(String error);
}
