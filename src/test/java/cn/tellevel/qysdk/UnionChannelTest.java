/*
 * Tests for union mode. Each test starts the server in union mode and inits the SDK, which picks
 * the union plug-in, and login goes through KyzhLib without any web dialog. Static KyzhLib calls
 * (reset, setPaid, switchAccount) steer the channel's answers, and server.paths() shows which
 * platform endpoints were called.
 */
package cn.tellevel.qysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.kyzh.sdk2.init.KyzhLib;

import org.junit.Test;

/**
 * The union plug-in (init code 300): the channel SDK stand-in signs in and bills, the platform
 * server checks the user and creates the order.
 */
public class UnionChannelTest extends SdkTestBase {

    @Test
    public void initPicksUnionPluginAndLoginChecksUserWithServer() {
        assertEquals("init:ok", startAndInit(true));
        assertEquals("union", QuYouSdkConfig.getInstance().getPluginName());
        assertEquals("login:ok:1001", login(true));
        assertTrue(server.paths().contains("/checkUser"));
    }

    @Test
    public void channelLoginErrorReachesLoginListener() {
        startAndInit(true);
        // A reset after init leaves the channel library uninitialised, so its error text "not
        // initialised" arrives at the login listener unchanged.
        KyzhLib.reset();
        QuYouSdk.getInstance().login(activity);
        assertEquals("login:fail:not initialised", await("login:"));
    }

    @Test
    public void payCreatesOrderThenChannelBillingAnswers() {
        startAndInit(true);
        login(true);
        QuYouSdk.getInstance().setGameRole(activity, role("r1"));
        assertEquals("role:ok", await("role:"));

        QuYouSdk.getInstance().pay(activity, order("G1"), role("r1"));
        // start() reset the paid flag, so the first pay fails as "unpaid", with the game order id
        // in the event; after setPaid(true) the next pay succeeds.
        assertEquals("pay:fail:G1:unpaid", await("pay:"));
        KyzhLib.setPaid(true);
        QuYouSdk.getInstance().pay(activity, order("G2"), role("r1"));
        assertEquals("pay:ok:G2", await("pay:"));
        assertTrue(server.paths().contains("/createPay"));
    }

    @Test
    public void channelAccountSwitchReachesSwitchListener() {
        startAndInit(true);
        login(true);
        KyzhLib.switchAccount();
        // The first login gave 1001; after the channel switch the new id 1002 reaches both the
        // listener and the stored user.
        assertEquals("switch:ok:1002", await("switch:"));
        assertEquals("1002", QuYouSdkConfig.getInstance().getUserBean().getuID());
    }

    @Test
    public void logoutAndExitReachTheirListeners() {
        startAndInit(true);
        login(true);
        QuYouSdk.getInstance().logout(activity);
        assertEquals("logout:ok", await("logout:"));
        // Logout also clears the user stored in the config.
        assertNull(QuYouSdkConfig.getInstance().getUserBean());
        QuYouSdk.getInstance().exit(activity);
        assertEquals("exit:ok", await("exit:"));
    }
}
