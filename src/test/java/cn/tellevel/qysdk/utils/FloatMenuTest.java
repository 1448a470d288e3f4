/*
 * Tests the floating ball and push display after login. ball() searches the window manager's views
 * for the one holding lyyq_float_image, touch() sends a synthetic MotionEvent to a view, and
 * showsText() walks a view tree for a TextView with exactly the given text. The tests tap the ball
 * to open MenuDialog, drag it into the hide zone and confirm, and arm pushes with server.setPush
 * before a setGameRole call shows them. They also check that onDestroy unregisters the shake
 * sensor listener.
 */
package cn.tellevel.qysdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tellevel.qysdk.QuYouSdk;
import cn.tellevel.qysdk.R;
import cn.tellevel.qysdk.SdkTestBase;
import cn.tellevel.qysdk.dialogs.MenuDialog;
import cn.tellevel.qysdk.dialogs.TestBridge;
import cn.tellevel.qysdk.widgets.floatview.FloatHintDialog;


import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

/**
 * The floating ball after login: tap opens the personal centre, the hide zone hides it, pushes
 * show as a top tip (type 1) or a ball bubble (type 2).
 */
public class FloatMenuTest extends SdkTestBase {

    /**
     * Returns null when no window holds the ball, so until can wait for the ball to appear or to
     * go away.
     */
    private View ball() {
        for (View v : windows()) {
            if (v.findViewById(R.id.lyyq_float_image) != null) {
                return v;
            }
        }
        return null;
    }

    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time and the event time are both now, with meta state 0.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * A depth-first search that matches whole text only, so "top" would not match "top news".
     */
    private static boolean showsText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (showsText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void ballShowsAfterLoginAndTapOpensMenu() {
        startAndInit(false);
        login(false);
        until(() -> ball() != null, "ball not shown");
        View ball = ball();
        // A down and an up at the same point, with no move between them, count as a tap; the
        // coordinates are relative to the ball's view.
        touch(ball, MotionEvent.ACTION_DOWN, 5, 300);
        touch(ball, MotionEvent.ACTION_UP, 5, 300);
        MenuDialog menu = (MenuDialog) ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        String url = shadowOf(TestBridge.web(menu)).getLastLoadedUrl();
        // The menu page URL is the init URL with "/init" replaced by "/page/menu?", followed by a
        // query.
        assertTrue(url, url.startsWith(server.initUrl().replace("/init", "/page/menu?")));
    }

    @Test
    public void dragToHideZoneAndConfirmHidesBall() {
        startAndInit(false);
        login(false);
        until(() -> ball() != null, "ball not shown");
        View ball = ball();
        touch(ball, MotionEvent.ACTION_DOWN, 5, 300);
        // Running the looper after the down event lays out the hide-zone view, so its width is
        // above zero.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View hint = activity.findViewById(R.id.lyyq_hideView_text);
        assertTrue(hint.getWidth() > 0);
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The target is the middle of the visible frame, 80 px above its bottom; a 480x800 frame,
        // for example, gives (240, 720).
        float x = frame.width() / 2f;
        float y = frame.height() - 80;
        for (int i = 0; i < 3; i++) {
            touch(ball, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(ball, MotionEvent.ACTION_UP, x, y);
        // Releasing the ball in the zone opens a FloatHintDialog, and clicking its confirm button
        // removes the ball's window.
        FloatHintDialog dialog = (FloatHintDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.lyyq_float_hint_confirm).performClick();
        until(() -> ball() == null, "ball still shown");
    }

    @Test
    public void unionPushShowsBallThatOpensMenuOnTap() {
        startAndInit(true);
        login(true);
        // The push set here is shown after the next role upload.
        server.setPush("2", "ball news", "");
        QuYouSdk.getInstance().setGameRole(activity, role("r1"));
        await("role:");
        until(() -> ball() != null, "ball not shown");
        touch(ball(), MotionEvent.ACTION_DOWN, 5, 300);
        touch(ball(), MotionEvent.ACTION_UP, 5, 300);
        assertTrue(ShadowDialog.getLatestDialog() instanceof MenuDialog);
    }

    @Test
    public void activityDestroyReleasesShakeListener() {
        start(false);
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is added before init, so the SDK has a sensor to register its shake
        // listener on; after init there is one listener.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        QuYouSdk.getInstance().init(activity);
        await("init:");
        assertEquals(1, shadowOf(sensors).getListeners().size());
        QuYouSdk.getInstance().onDestroy(activity);
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void pushType1ShowsTopTipAndType2ShowsBallBubble() {
        startAndInit(false);
        login(false);
        // The window count before the tip, against which its later release is checked.
        int shown = windows().size();
        server.setPush("1", "top news", "");
        QuYouSdk.getInstance().setGameRole(activity, role("r1"));
        await("role:");
        until(() -> windows().stream().anyMatch(v -> showsText(v, "top news")), "no top tip");
        // Advancing looper time by 6 s takes the tip past the time it stays on screen, so its
        // window is removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("the tip's window is released once it is gone", shown, windows().size());

        server.setPush("2", "ball news", "");
        QuYouSdk.getInstance().setGameRole(activity, role("r1"));
        await("role:");
        // A type 2 push puts its text inside the ball's own window, in lyyq_float_msg_right, and
        // not in a window of its own.
        until(() -> ball() != null && showsText(ball(), "ball news"), "no ball bubble");
        assertNotNull(ball().findViewById(R.id.lyyq_float_msg_right));
        assertEquals("ball news", ((TextView) ball().findViewById(R.id.lyyq_float_msg_right)).getText().toString());
    }
}
