/*
 * Each test starts the activity through SdkTestBase and drives QuYouSdk directly or through the
 * page bridge returned by web(). Listener results are read as prefixed strings with await. Dialogs
 * are checked by type through Robolectric's shadow dialogs, and server calls through the paths the
 * test server records.
 */
package cn.tellevel.qysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import cn.tellevel.qysdk.bean.GameRoleBean;
import cn.tellevel.qysdk.dialogs.LoginDialog;
import cn.tellevel.qysdk.dialogs.PayDialog;
import cn.tellevel.qysdk.dialogs.PrivacyDialog;
import cn.tellevel.qysdk.dialogs.TestBridge;
import cn.tellevel.qysdk.model.QySPConfigManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The SDK's own web channel (init code 200): init, privacy, login, role report, pay, exit,
 * logout and the heartbeat, each from QuYouSdk against the stand-in server.
 */
public class QuYouSdkTest extends SdkTestBase {

    @Test
    public void initReachesInitListenerAndLoginOpensLoginDialog() {
        // startAndInit returns the init result string, and the server must have seen /init.
        assertEquals("init:ok", startAndInit(false));
        assertTrue(server.paths().contains("/init"));
        QuYouSdk.getInstance().login(activity);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
    }

    @Test
    public void missingGameIdFailsInit() {
        start(false);
        // Removes QY_GAMEID from the package meta-data after start, so init fails on its config
        // check.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.remove("QY_GAMEID");
        QuYouSdk.getInstance().init(activity);
        assertEquals("init:fail:gameId配置出错", await("init:"));
    }

    @Test
    public void privacyAgreeRequestsPermissionsThenInits() {
        start(false);
        // Marks the privacy dialog as required. The permissions are granted up front, so the
        // request after agreement succeeds at once in PermissionUtils without a system prompt.
        QySPConfigManager.setGameIsPrivacyShow(activity, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        QuYouSdk.getInstance().init(activity);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyDialog);
        // The privacy page URL must end with the gid and cid values shown, and no server path is
        // recorded while the dialog is open.
        assertTrue(shadowOf(TestBridge.web(ShadowDialog.getLatestDialog())).getLastLoadedUrl().endsWith("?gid=1001&cid=1"));
        assertTrue(server.paths().isEmpty());

        // Agreeing in the page is what continues init.
        web().privacyAgree();
        assertEquals("init:ok", await("init:"));
        assertTrue(QySPConfigManager.getUserIsAllowPrivacy(activity));
        assertEquals("true", QySPConfigManager.getPermissionUserRecrod(activity));
        assertTrue(QuYouSdkConfig.getInstance().canReadWriteSDcard);
    }

    @Test
    public void dismissedPermissionExplanationsStillInit() {
        start(false);
        QySPConfigManager.setGameIsPrivacyShow(activity, true);
        QySPConfigManager.setGamePermissionInstructions(activity, true);
        QuYouSdk.getInstance().init(activity);
        web().privacyAgree();
        // Cancels the first explanation dialog, lets the main looper run queued work so the second
        // appears, then cancels that one too.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        assertEquals("init:ok", await("init:"));
    }

    @Test
    public void loginThroughPageReachesLoginListenerAndStartsHeartbeat() {
        startAndInit(false);
        assertEquals("login:ok:1001", login(false));
        assertEquals("1001", QuYouSdkConfig.getInstance().getUserBean().getuID());
        // Polls, since the heartbeat request is sent after login without the test waiting on it.
        until(() -> server.paths().contains("/heartbeat"), "no heartbeat");
    }

    @Test
    public void roleReportMarksOnlyFirstReportAsNewRole() {
        startAndInit(false);
        login(false);
        GameRoleBean first = role("r1");
        QuYouSdk.getInstance().setGameRole(activity, first);
        assertEquals("role:ok", await("role:"));
        // The first report of r1 is marked as a new role, and a second report of the same id is
        // not.
        assertTrue(first.isCreateRole());

        GameRoleBean again = role("r1");
        QuYouSdk.getInstance().setGameRole(activity, again);
        await("role:");
        assertEquals(false, again.isCreateRole());
    }

    @Test
    public void payOpensPayDialogWhosePageReportsSuccess() {
        startAndInit(false);
        login(false);
        QuYouSdk.getInstance().setGameRole(activity, role("r1"));
        await("role:");
        QuYouSdk.getInstance().pay(activity, order("G1"), role("r1"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof PayDialog);
        // The pay page reports success through the bridge with JSON carrying the game order id,
        // which reaches the listener.
        web().paySuccess("{\"gameOrderId\":\"G1\"}");
        assertEquals("pay:ok:G1", await("pay:"));
    }

    @Test
    public void exitAndLogoutReachTheirListeners() {
        startAndInit(false);
        login(false);
        QuYouSdk.getInstance().exit(activity);
        assertEquals("exit:ok", await("exit:"));
        QuYouSdk.getInstance().logout(activity);
        assertEquals("logout:ok", await("logout:"));
        // Logout clears the stored user.
        assertNull(QuYouSdkConfig.getInstance().getUserBean());
    }

    @Test
    public void heartbeatAnswer500LogsOut() {
        startAndInit(false);
        QuYouSdk.getInstance().login(activity);
        // The tokens of this login answer are revoked before the page reports it, so the heartbeat
        // is refused and the SDK logs out on its own.
        String answer = server.issueLogin("player1");
        server.revokeTokens();
        web().loginSuccess(answer);
        await("login:ok");
        assertEquals("logout:ok", await("logout:"));
        assertNull(QuYouSdkConfig.getInstance().getUserBean());
    }
}
