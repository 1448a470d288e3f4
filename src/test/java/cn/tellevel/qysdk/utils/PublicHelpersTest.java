package cn.tellevel.qysdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.tellevel.qysdk.SdkTestBase;
import cn.tellevel.qysdk.http.HttpUtils;

import java.util.Collections;

import org.junit.Test;

/**
 * Helpers a game may call on its own: the video floating window, HttpUtils.get and JsonParser.
 */
public class PublicHelpersTest extends SdkTestBase {

    @Test
    public void videoWindowShowsAndHidesAndGetReportsToInitListener() {
        start(false);
        LwVideoFloatMenu video = new LwVideoFloatMenu(activity, "http://127.0.0.1/video.mp4");
        int before = windows().size();
        video.showFloat();
        assertEquals(before + 1, windows().size());
        video.destroyFloat();
        assertEquals(before, windows().size());

        HttpUtils.getInstance().get(server.initUrl().replace("/init", "/page/any"), Collections.<String, String>emptyMap());
        assertEquals("init:ok", await("init:"));

        assertNull(JsonParser.stringToJsonObject("{broken"));
        assertTrue(JsonParser.stringToJsonObject("{\"a\":1}").has("a"));
        assertFalse(NetworkUtils.getDeviceIPAddress(false, activity).equals("Unavailable"));
    }
}
