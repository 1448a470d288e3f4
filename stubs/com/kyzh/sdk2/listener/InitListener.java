// Stand-in for the channel SDK's initialisation callback.
package com.kyzh.sdk2.listener;

public interface InitListener {

    void success();

    void error();
}
