/*
 * Parses server JSON responses for init, login and heartbeat, writes the results into the shared
 * QuYouSdkConfig singleton, and reports failures to QuYouSdk's init or login listener. Each parser
 * reads "code" first and branches on it. Any exception from parsing or from a required key is
 * caught, printed, and turned into an onFailed call with a fixed message; the heartbeat parser
 * only prints. The two boolean parsers return true only when the response was accepted and stored.
 * The getJsonObjString and getJsonObjInt helpers read optional keys and fall back to "" or 0.
 */
package cn.tellevel.qysdk.utils;

import android.text.TextUtils;

import cn.tellevel.qysdk.QuYouSdk;
import cn.tellevel.qysdk.QuYouSdkConfig;
import cn.tellevel.qysdk.bean.UserBean;

import org.json.JSONObject;

public class DealRespData {
    /**
     * Codes 200 and 202 share the URL block; 200 then stores cpId, and 202 reads ad settings from
     * the nested "sdk" object. Code 300 reads a different key set, mostly through the lenient
     * helpers. Any other code fails with the server's "msg". For example, code 202 with getPm()
     * equal to 3 skips the URL block and sets only the ad settings.
     */
    public static boolean dealInitData(String respData) {
        try {
            JSONObject obj = new JSONObject(respData);
            int code = obj.getInt("code");
            if (code == 200 || code == 202) {
                JSONObject data = obj.getJSONObject("data");
                // Here keys are read with getString and getInt, so each one is required except
                // "privacy". A missing key throws and init fails in the catch, but the values set
                // before it stay in the config.
                if (QuYouSdkConfig.getInstance().getPm() != 3) {
                    QuYouSdkConfig.getInstance().setLoginUrl(data.getString("loginPasswordUrl"));
                    QuYouSdkConfig.getInstance().setPayUrl(data.getString("payUrl"));
                    QuYouSdkConfig.getInstance().setMenuUrl(data.getString("personalCenterUrl"));
                    QuYouSdkConfig.getInstance().setRoleUrl(data.getString("roleUpload"));
                    QuYouSdkConfig.getInstance().setUpDateStatusUrl(data.getString("heartbeat"));
                    QuYouSdkConfig.getInstance().setPrivacyUrl(data.has("privacy") ? data.getString("privacy") : "");
                    QuYouSdkConfig.getInstance().setLevitationUrl(data.getString("levitation_ball"));
                    int isNotice = data.getInt("isnotice");
                    QuYouSdkConfig.getInstance().setIsNotice(isNotice);
                    // noticeUrl is read only when isnotice is 1, so it may be absent for any other
                    // value.
                    if (isNotice == 1) {
                        QuYouSdkConfig.getInstance().setNoticeUrl(data.getString("noticeUrl"));
                    }
                    QuYouSdkConfig.getInstance().setIsPrivacy(data.getInt("isprivacy"));
                    QuYouSdkConfig.getInstance().setScreen(data.getInt("screen"));
                }
                if (code == 200) {
                    String cpid = data.getString("cpId");
                    // cpid is saved in the "initxml" store under "cpid" as well as in memory.
                    LwCommonUtils.putString("initxml", "cpid", cpid);
                    QuYouSdkConfig.getInstance().setCpid(cpid);
                }
                if (code == 202) {//配置广告参数
                    // The nested "sdk" object is required for code 202. An adSdk value of 1 also
                    // sets the plugin name to "ads".
                    QuYouSdkConfig.getInstance().setAdsdk(data.getJSONObject("sdk").getInt("adSdk"));
                    QuYouSdkConfig.getInstance().setSdk(data.getJSONObject("sdk").getString("adSet"));
                    QuYouSdkConfig.getInstance().setPayStatus(data.getJSONObject("sdk").getString("payStatus"));
                    if (QuYouSdkConfig.getInstance().getAdsdk() == 1) {
                        QuYouSdkConfig.getInstance().setPluginName("ads");
                    }
                }
            } else if (code == 300) {
                JSONObject data = obj.getJSONObject("data");
                // In this branch absent or empty keys become "" or 0 instead of failing. isnotice
                // is still read strictly and must be present.
                QuYouSdkConfig.getInstance().setCheckUserUrl(getJsonObjString(data, "checkUserUrl"));
                QuYouSdkConfig.getInstance().setCreatePayUrl(getJsonObjString(data, "createPayUrl"));
                QuYouSdkConfig.getInstance().setRoleUrl(getJsonObjString(data, "roleUpload"));
                int isNotice = data.getInt("isnotice");
                QuYouSdkConfig.getInstance().setIsNotice(isNotice);
                if (isNotice == 1) {
                    QuYouSdkConfig.getInstance().setNoticeUrl(data.getString("noticeUrl"));
                }
                QuYouSdkConfig.getInstance().setIsUpdate(getJsonObjInt(data, "isUpdate"));
                QuYouSdkConfig.getInstance().setUpdateUrl(getJsonObjString(data, "updateUrl"));
                QuYouSdkConfig.getInstance().setSdk(getJsonObjString(data, "sdk"));
                //判断是否有插件配置
                String sdk_config = QuYouSdkConfig.getInstance().getSdk();
                // An absent or empty sdk value becomes "": there is then no config to read, and no
                // plugin name.
                JSONObject json_sdkconfig = sdk_config.isEmpty() ? null : new JSONObject(sdk_config);
                // getJsonObjString accepts a null object and returns "". A non-empty pluginName
                // overwrites the configured one; an empty result keeps any earlier name.
                String pluginName = getJsonObjString(json_sdkconfig, "pluginName");
                if (!pluginName.isEmpty()) {
                    QuYouSdkConfig.getInstance().setPluginName(pluginName);
                }
            } else {
                // If "msg" itself is missing, getString throws before onFailed runs, and the catch
                // reports the generic message instead.
                QuYouSdk.getInstance().getInitListener().onFailed(obj.getString("msg"));
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            QuYouSdk.getInstance().getInitListener().onFailed("数据解析出错");
            return false;
        }
        return true;
    }

    /***
     * 解析登录返回的数据
     */
    public static boolean dealLoginData(String respData) {
        try {
            JSONObject obj = new JSONObject(respData);
            int code = obj.getInt("code");
            // Only code 200 counts as success. A new UserBean replaces the previous one in the
            // config.
            if (code == 200) {
                JSONObject data = obj.getJSONObject("data");
                UserBean ub = new UserBean();
                String userToken = data.getString("stoken");
                ub.setToken(userToken);
                ub.setUserToken(userToken);
                // The integer sid is stored as text, so sid 1024 becomes "1024". stoken is used
                // for both token fields.
                ub.setuID(data.getInt("sid") + "");
                QuYouSdkConfig.getInstance().setUserBean(ub);
            } else {
                QuYouSdk.getInstance().getLoginListener().onFailed(obj.getString("msg"));
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            QuYouSdk.getInstance().getLoginListener().onFailed("数据解析出错");
            return false;
        }
        return true;
    }

    /**
     * 处理登录心跳返回的数据
     */
    public static void dealHeartbeatData(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            int code = obj.getInt("code");
            // Non-200 codes and parse errors are ignored silently, and nothing is reported to a
            // listener. Missing push fields keep their defaults: the fixed title, an empty logo, a
            // null url and an empty type.
            if (code == 200) {
                JSONObject data = obj.getJSONObject("data");
                String title = "您有一条新消息", img = "", url = null, type = "";
                if (data.has("pushTitle")) {
                    title = data.getString("pushTitle");
                }
                if (data.has("pushLogo")) {
                    img = data.getString("pushLogo");
                }
                if (data.has("pushUrl")) {
                    url = data.getString("pushUrl");
                }
                if (data.has("pushType")) {
                    type = data.getString("pushType");
                }
                // pushType "1" shows a tip at the top of the SDK activity, and "2" shows the
                // message with its logo in the float menu. Any other type, including an absent
                // one, displays nothing.
                if ("1".equals(type)) {
                    LwCommonUtils.showTipsOnTop(QuYouSdk.getInstance().getActivity(), title, url);
                } else if ("2".equals(type)) {
                    QuYouSdkConfig.getInstance().getLwFloatMenu().callShowFloatMsg(img, title, url);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getJsonObjString(JSONObject jsonObj, String key) throws Exception {
        // getString converts non-string values, so a number 5 passes as "5". Each non-empty hit is
        // logged to standard output.
        if (jsonObj != null && jsonObj.has(key) && !TextUtils.isEmpty(jsonObj.getString(key))) {
            System.out.println("接口数据有更新:" + key + "=" + jsonObj.getString(key));
            return jsonObj.getString(key);
        } else {
            return "";
        }
    }

    public static Integer getJsonObjInt(JSONObject jsonObj, String key) throws Exception {
        // The emptiness test uses the string form, and then getInt parses it. A non-numeric value
        // such as "abc" throws, and the caller's catch handles it.
        if (jsonObj != null && jsonObj.has(key) && !TextUtils.isEmpty(jsonObj.getString(key))) {
            System.out.println("接口数据有更新:" + key + "=" + jsonObj.getInt(key));
            return jsonObj.getInt(key);
        } else {
            return 0;
        }
    }

}
