// Stand-in for the channel SDK's sign-in and billing calls: guest accounts, billing answers unpaid.
package com.kyzh.sdk2.init;

import android.app.Activity;

import com.kyzh.sdk2.listener.AccountListener;
import com.kyzh.sdk2.listener.GuestLoginListener;
import com.kyzh.sdk2.listener.InitListener;
import com.kyzh.sdk2.listener.LogoutListener;
import com.kyzh.sdk2.listener.PayListener;

import java.util.Random;

public final class KyzhLib {

    private static final Random RANDOM = new Random();
    // Not cleared by reset(), so every made-up guest has a new uid.
    private static int guestCounter = 0;

    private static boolean inited;
    private static boolean paid;
    private static String uid;
    private static String token;
    private static AccountListener loginListener;
    private static LogoutListener changeListener;

    private KyzhLib() {
    }

    public static synchronized void init(Activity activity, String appId, String logKey, String unused,
                                         boolean flag1, boolean flag2, InitListener listener) {
        inited = appId != null && !appId.isEmpty();
        if (inited) {
            listener.success();
        } else {
            listener.error();
        }
    }

    public static synchronized void startLogin(AccountListener listener) {
        if (!inited) {
            listener.error("not initialised");
            return;
        }
        loginListener = listener;
        signInGuest();
        listener.success(token, uid);
    }

    public static synchronized void logOut(LogoutListener listener) {
        if (uid == null) {
            listener.error("not signed in");
            return;
        }
        uid = null;
        token = null;
        listener.success();
    }

    public static synchronized void setChangeAmountListener(LogoutListener listener) {
        changeListener = listener;
    }

    public static synchronized void pushRoleInfo(String roleName, String roleId, String level, String unused,
                                                 String serverId, String serverName, GuestLoginListener listener) {
        if (uid == null) {
            listener.error("not signed in");
        } else if (roleId == null || roleId.isEmpty()) {
            listener.error("empty roleId");
        } else {
            listener.success();
        }
    }

    public static synchronized void startPay(Activity activity, String orderId, String serverId, String amount,
                                             String roleId, String ext, PayListener listener) {
        if (uid == null) {
            listener.error("not signed in");
        } else if (orderId == null || orderId.isEmpty()) {
            listener.error("empty orderId");
        } else if (paid) {
            listener.success(orderId);
        } else {
            listener.error("unpaid");
        }
    }

    // Test hook: makes the next payments succeed (or fail again with false).
    public static synchronized void setPaid(boolean value) {
        paid = value;
    }

    // Test hook: the player switches account inside the channel SDK.
    public static synchronized void switchAccount() {
        if (changeListener != null) {
            changeListener.success();
        }
        signInGuest();
        if (loginListener != null) {
            loginListener.success(token, uid);
        }
    }

    // Test hook: forgets every static state.
    public static synchronized void reset() {
        inited = false;
        paid = false;
        uid = null;
        token = null;
        loginListener = null;
        changeListener = null;
    }

    private static void signInGuest() {
        guestCounter++;
        uid = "guest" + guestCounter;
        token = "session-" + Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
    }
}
