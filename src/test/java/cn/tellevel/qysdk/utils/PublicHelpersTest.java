/*
 * Calls helpers directly after start() alone, without init or login. LwVideoFloatMenu adds and
 * removes one window, HttpUtils sends a GET and a failing POST to the platform server, and
 * JsonParser and NetworkUtils are checked on simple input. Results are read from the init events,
 * the server's recorded paths and a captured failure string.
 */
package cn.tellevel.qysdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import cn.tellevel.qysdk.SdkTestBase;
import cn.tellevel.qysdk.http.HttpRespListener;
import cn.tellevel.qysdk.http.HttpUtils;

import java.util.Collections;
import java.util.HashMap;

import org.junit.Test;

/**
 * Helpers a game may call on its own: the video floating window, HttpUtils and JsonParser.
 */
public class PublicHelpersTest extends SdkTestBase {

    @Test
    public void videoWindowShowsAndHidesAndGetReportsToInitListener() {
        start(false);
        LwVideoFloatMenu video = new LwVideoFloatMenu(activity, "http://127.0.0.1/video.mp4");
        int before = windows().size();
        video.showFloat();
        // showFloat adds exactly one window, and destroyFloat removes it again.
        assertEquals(before + 1, windows().size());
        video.destroyFloat();
        assertEquals(before, windows().size());

        // The map becomes the query; the server records this request as "/page/any?k=v 1".
        HttpUtils.getInstance().get(server.initUrl().replace("/init", "/page/any"), Collections.singletonMap("k", "v 1"));
        // This get reports its answer through the init listener, which gives "init:ok".
        assertEquals("init:ok", await("init:"));
        assertTrue(server.paths().contains("/page/any?k=v 1"));

        // Malformed JSON gives null rather than an exception.
        assertNull(JsonParser.stringToJsonObject("{broken"));
        assertTrue(JsonParser.stringToJsonObject("{\"a\":1}").has("a"));
        assertFalse(NetworkUtils.getDeviceIPAddress(false, activity).equals("Unavailable"));
    }

    @Test
    public void postFailureReachesListenerOnMainThread() {
        start(false);
        // The server is stopped before the post, so the request cannot connect.
        server.stop();
        final String[] failure = new String[1];
        HttpUtils.getInstance().post(server.initUrl(), new HashMap<String, Object>(), new HttpRespListener() {
            public boolean onSuccess(String content) {
                return false;
            }

            public void onFail(String err) {
                // Records whether the failure arrived on the main looper's thread; the assertion
                // expects "main:IOException".
                failure[0] = (Looper.myLooper() == Looper.getMainLooper() ? "main:" : "other:") + err;
            }
        });
        until(() -> failure[0] != null, "no failure");
        assertEquals("main:IOException", failure[0]);
    }
}
