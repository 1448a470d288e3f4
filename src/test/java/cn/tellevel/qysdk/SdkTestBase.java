/*
 * Base for the SDK's Robolectric tests. start() launches a PlatformServer, points QuYouSdkConfig
 * at its /init address, clears the plugin name and stored user, resets KyzhLib, builds an activity
 * and installs listeners that write the SDK's callbacks into events as strings. Tests then drive
 * the SDK through startAndInit and login. await takes the first matching string out of events, and
 * until keeps running the main looper so callbacks posted to the main thread get to run. start
 * must come before any helper that uses server or activity, and stopServer runs after each test.
 */
package cn.tellevel.qysdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import cn.tellevel.qysdk.bean.GameRoleBean;
import cn.tellevel.qysdk.dialogs.TestBridge;
import cn.tellevel.qysdk.bean.OrderBean;
import cn.tellevel.qysdk.bean.UserBean;
import cn.tellevel.qysdk.dialogs.BaseDialog;
import cn.tellevel.qysdk.listener.AdsListener;
import cn.tellevel.qysdk.listener.ExitListener;
import cn.tellevel.qysdk.listener.GameRoleListener;
import cn.tellevel.qysdk.listener.InitListener;
import cn.tellevel.qysdk.listener.LoginListener;
import cn.tellevel.qysdk.listener.LogoutListener;
import cn.tellevel.qysdk.listener.PayListener;
import cn.tellevel.qysdk.listener.SwitchAccountListener;

import com.kyzh.sdk2.init.KyzhLib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import platform.PlatformServer;

/**
 * Starts the stand-in platform server, points the SDK at it, and records every listener call as
 * a line such as "login:ok:1001" in events.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    /**
     * Set by start(), or directly by a subclass; it stays null until then, which is why stopServer
     * checks for null.
     */
    protected PlatformServer server;
    protected Activity activity;
    /**
     * A synchronized list, so adds from listeners and the scan in await do not interleave; await
     * holds the list's lock while it iterates, which a synchronized list requires.
     */
    protected final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    protected void start(boolean union) {
        // The union flag fixes the platform mode for the whole test; "aabbcc" is the same key
        // string that DealRespDataTest signs with.
        server = new PlatformServer(union, "aabbcc");
        // server.start() returns the server's base address, and the SDK is given that address plus
        // /init; other tests build page URLs by replacing "/init" in it.
        QuYouSdkConfig.getInstance().setBaseUrl(server.start() + "/init");
        // The config and KyzhLib keep their state between tests, so each start clears the plugin
        // name, the user and the library's flags.
        QuYouSdkConfig.getInstance().setPluginName("");
        QuYouSdkConfig.getInstance().setUserBean(null);
        KyzhLib.reset();
        // setup() takes the activity through create, start and resume, so it has a window that
        // floating views and dialogs can attach to.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        listen();
    }

    @After
    public void stopServer() {
        // The SDK singleton outlives the test, so its polling is stopped before the server goes
        // away.
        QuYouSdk.getInstance().stopPolling();
        if (server != null) {
            server.stop();
        }
    }

    /** Starts the server, inits the SDK and waits for the init listener. */
    protected String startAndInit(boolean union) {
        start(union);
        QuYouSdk.getInstance().init(activity);
        // The result is "init:ok" or "init:fail:" followed by the message.
        return await("init:");
    }

    /** Logs in through the channel and returns the login event. */
    protected String login(boolean union) {
        QuYouSdk.getInstance().login(activity);
        // Without the union plug-in, login happens in the web dialog, so the test acts as the page
        // and passes in a login the server issued for "player1". In union mode the channel library
        // signs in by itself.
        if (!union) {
            web().loginSuccess(server.issueLogin("player1"));
        }
        return await("login:");
    }

    /** The views the activity's window manager holds: the floating windows. */
    protected List<View> windows() {
        // Floating windows are added through the window manager, whose shadow keeps the attached
        // views; tests compare the size of this list before and after.
        return ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
    }

    /** The page bridge of the latest web dialog, as the page's script sees it. */
    protected BaseDialog.AndroidJavascript web() {
        // The latest dialog must be a web dialog, because TestBridge casts it to BaseDialog.
        return TestBridge.of(ShadowDialog.getLatestDialog());
    }

    /**
     * Fixed role data in which only the id varies between calls.
     */
    protected static GameRoleBean role(String id) {
        GameRoleBean role = new GameRoleBean();
        role.setGameRoleID(id);
        role.setGameRoleName("hero");
        role.setServerID("s1");
        role.setServerName("server one");
        role.setLevel("10");
        return role;
    }

    /**
     * Fixed order data in which only the game order id varies, so pay events can be told apart by
     * id.
     */
    protected static OrderBean order(String id) {
        OrderBean order = new OrderBean();
        order.setGameOrderId(id);
        order.setAmount("6");
        order.setGoodsID("gem60");
        order.setGoodsName("60 gems");
        order.setGoodsCount(1);
        return order;
    }

    /** Runs the main looper until an event starting with prefix arrives, removes and returns it. */
    protected String await(String prefix) {
        // A one-element array, because the lambda can only capture effectively final locals.
        final String[] found = new String[1];
        until(() -> {
            synchronized (events) {
                for (String e : events) {
                    if (e.startsWith(prefix)) {
                        // The method removes the entry and returns at once, so the loop never goes
                        // on over the changed list. For example, with events ["role:ok",
                        // "pay:fail:G1:unpaid"], await("pay:") returns the pay entry and leaves
                        // "role:ok" in place.
                        events.remove(e);
                        found[0] = e;
                        return true;
                    }
                }
            }
            return false;
        }, "no " + prefix + " event; got " + events);
        return found[0];
    }

    /** Runs the main looper, for up to 10 s, until the condition holds. */
    public static void until(BooleanSupplier condition, String failure) {
        // The deadline is wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // idle() runs the tasks queued on the main looper, and the sleep below gives
            // background work time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early and drops through to the failure.
                break;
            }
        }
        fail(failure);
    }

    private void listen() {
        QuYouSdk sdk = QuYouSdk.getInstance();
        // Each setter in this chain returns the SDK, so the calls chain; the role and ads
        // listeners are set separately.
        sdk.setInitListener(new InitListener() {
            public void onSuccess() {
                events.add("init:ok");
            }

            public void onFailed(String msg) {
                events.add("init:fail:" + msg);
            }
        }).setLoginListener(new LoginListener() {
            public void onSuccess(UserBean userBean) {
                events.add("login:ok:" + userBean.getuID());
            }

            public void onFailed(String msg) {
                events.add("login:fail:" + msg);
            }

            public void onCancel() {
                events.add("login:cancel");
            }
        }).setLogoutListener(new LogoutListener() {
            public void onSuccess() {
                events.add("logout:ok");
            }

            public void onFailed(String msg) {
                events.add("logout:fail:" + msg);
            }
        }).setSwitchAccountListener(new SwitchAccountListener() {
            public void onSuccess(UserBean userBean) {
                // A null user still counts as success and is recorded with an empty id, as
                // "switch:ok:".
                events.add("switch:ok:" + (userBean == null ? "" : userBean.getuID()));
            }

            public void onFailed(String msg) {
                events.add("switch:fail:" + msg);
            }
        }).setPayListener(new PayListener() {
            public void onSuccess(String sdkOrderId, String gameOrderId, String extrasParams) {
                events.add("pay:ok:" + gameOrderId);
            }

            public void onFailed(String gameOrderId, String msg) {
                events.add("pay:fail:" + gameOrderId + ":" + msg);
            }

            public void onCancel(String msg) {
                events.add("pay:cancel:" + msg);
            }
        }).setExitListener(new ExitListener() {
            public void onSuccess() {
                events.add("exit:ok");
            }
        });
        sdk.setGameRoleListener(new GameRoleListener() {
            public void onSuccess() {
                events.add("role:ok");
            }

            public void onFailed(String msg) {
                events.add("role:fail:" + msg);
            }
        });
        sdk.setAdsListener(new AdsListener() {
            // Of the ads callbacks, only a registration is recorded.
            public void onLoginSuccess() {
            }

            public void onRegisterSuccess() {
                events.add("ads:register");
            }

            public void onPaySuccess(String gameOrderId) {
            }

            public void onPayFailed(boolean pullState, String gameOrderId) {
            }
        });
    }
}
