// Stand-in for the channel SDK's role-report callback.
package com.kyzh.sdk2.listener;

public interface GuestLoginListener {

    void success();

    void error(String error);
}
