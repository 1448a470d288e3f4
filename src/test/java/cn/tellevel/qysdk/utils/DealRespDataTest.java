/*
 * Feeds JSON answers straight to DealRespData's init and login parsers, without a server, and
 * reads what they stored from QuYouSdkConfig. Failures reach the init and login listeners
 * registered in @Before, which append each message to failures in the order the calls fail. The
 * last test checks the request signature that LwCommonUtils.getParamSgin produces.
 */
package cn.tellevel.qysdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.tellevel.qysdk.QuYouSdk;
import cn.tellevel.qysdk.QuYouSdkConfig;
import cn.tellevel.qysdk.bean.UserBean;
import cn.tellevel.qysdk.listener.InitListener;
import cn.tellevel.qysdk.listener.LoginListener;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * How init and login answers are read, and how requests are signed.
 */
@RunWith(RobolectricTestRunner.class)
public class DealRespDataTest {
    /**
     * Shared by both listeners, so its toString lists the failure messages in call order.
     */
    private final List<String> failures = new ArrayList<>();

    @Before
    public void listen() {
        // The plugin name is cleared first, so the assertions see only what this test's answers
        // set.
        QuYouSdkConfig.getInstance().setPluginName("");
        QuYouSdk.getInstance().setInitListener(new InitListener() {
            public void onSuccess() {
            }

            public void onFailed(String msg) {
                failures.add(msg);
            }
        }).setLoginListener(new LoginListener() {
            public void onSuccess(UserBean userBean) {
            }

            public void onFailed(String msg) {
                failures.add(msg);
            }

            public void onCancel() {
            }
        });
    }

    @Test
    public void initAnswerCodes() {
        // Code 403 fails with the answer's own msg. Code 200 with incomplete data, and code 300
        // with empty data, both fail with the fixed parse-error text; code 300 with isnotice 0
        // succeeds.
        assertFalse(DealRespData.dealInitData("{\"code\":403,\"msg\":\"game closed\"}"));
        assertFalse(DealRespData.dealInitData("{\"code\":200,\"data\":{\"payUrl\":\"p\"}}"));
        assertFalse(DealRespData.dealInitData("{\"code\":300,\"data\":{}}"));
        assertEquals("[game closed, 数据解析出错, 数据解析出错]", failures.toString());
        assertTrue(DealRespData.dealInitData("{\"code\":300,\"data\":{\"isnotice\":0}}"));

        // Here sdk is a JSON object encoded as a string; its pluginName "union" is taken, and
        // checkUserUrl is stored.
        assertTrue(DealRespData.dealInitData("{\"code\":300,\"data\":{\"isnotice\":0,\"checkUserUrl\":\"c\","
                + "\"sdk\":\"{\\\"pluginName\\\":\\\"union\\\"}\"}}"));
        assertEquals("union", QuYouSdkConfig.getInstance().getPluginName());
        assertEquals("c", QuYouSdkConfig.getInstance().getCheckUserUrl());

        // Code 202 with sdk as a plain object that carries adSdk 1 sets the plugin name to "ads".
        assertTrue(DealRespData.dealInitData("{\"code\":202,\"data\":{\"loginPasswordUrl\":\"l\",\"payUrl\":\"p\","
                + "\"personalCenterUrl\":\"m\",\"roleUpload\":\"r\",\"heartbeat\":\"h\",\"levitation_ball\":\"\","
                + "\"isnotice\":0,\"isprivacy\":0,\"screen\":2,"
                + "\"sdk\":{\"adSdk\":1,\"adSet\":\"a\",\"payStatus\":\"s\"}}}"));
        assertEquals("ads", QuYouSdkConfig.getInstance().getPluginName());
    }

    @Test
    public void loginAnswer() {
        // The numeric sid 1024 is stored as the user id string "1024", and stoken as the token.
        assertTrue(DealRespData.dealLoginData("{\"code\":200,\"data\":{\"sid\":1024,\"stoken\":\"abc\"}}"));
        UserBean user = QuYouSdkConfig.getInstance().getUserBean();
        assertEquals("1024", user.getuID());
        assertEquals("abc", user.getToken());
        assertFalse(DealRespData.dealLoginData("{\"code\":401,\"msg\":\"bad password\"}"));
        // Text that is not JSON gives the parse-error message instead of an exception.
        assertFalse(DealRespData.dealLoginData("not json"));
        assertEquals("[bad password, 数据解析出错]", failures.toString());
    }

    @Test
    public void signIsMd5OfSortedPairsAndKey() {
        // TreeMap sorts the keys, so inserting b, a, c still signs them as a, b, c, and the null
        // for c is written as an empty value.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("b", 2);
        params.put("a", "x");
        params.put("c", null);
        // md5("a=x&b=2&c=&key=aabbcc")
        assertEquals("08171d3f05df6a45ae06a998c349da43", LwCommonUtils.getParamSgin(params, "aabbcc"));
    }
}
