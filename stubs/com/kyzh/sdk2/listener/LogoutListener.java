// Stand-in for the channel SDK's sign-out and account-switch callback.
package com.kyzh.sdk2.listener;

public interface LogoutListener {

    void success();

    void error(String error);
}
