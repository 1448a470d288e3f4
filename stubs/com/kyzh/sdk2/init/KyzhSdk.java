// Stand-in for the channel SDK's application-level entry point.
package com.kyzh.sdk2.init;

import android.app.Application;

public final class KyzhSdk {

    private static Application application;

    private KyzhSdk() {
    }

    public static void init(Application app) {
        application = app;
    }
}
