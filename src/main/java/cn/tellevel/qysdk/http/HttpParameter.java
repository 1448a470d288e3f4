/*
 * Builds the signed parameter sets sent to the SDK server. Each builder starts from baseParameter,
 * which copies device, game and SDK fields from the QuYouSdkConfig singleton, then adds the keys
 * its request needs. Where a builder signs, sign runs last so the signature covers every entry
 * already in the map. Results are returned as a map for form posting, or, in payParameter and
 * getHttpConcat, joined into a key=value&... string.
 */
package cn.tellevel.qysdk.http;

import cn.tellevel.qysdk.QuYouSdkConfig;
import cn.tellevel.qysdk.bean.GameRoleBean;
import cn.tellevel.qysdk.bean.OrderBean;
import cn.tellevel.qysdk.utils.FLogUtils;
import cn.tellevel.qysdk.utils.LwCommonUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 获取HTTP键封装
 */
public class HttpParameter {


    /**
     * Returns a fresh HashMap on each call, so callers may add keys freely; token is included only
     * when a user bean is present.
     */
    public static Map<String, Object> baseParameter() {
        Map<String, Object> map = new HashMap<>();
        map.put("gid", QuYouSdkConfig.getInstance().getGameId());
        map.put("mark", QuYouSdkConfig.getInstance().getMark());
        map.put("cid", QuYouSdkConfig.getInstance().getCpid());
        map.put("imei", QuYouSdkConfig.getInstance().getImei());
        map.put("oaid", QuYouSdkConfig.getInstance().getOaid());
        map.put("androidid", QuYouSdkConfig.getInstance().getAndroidid());
        map.put("versioncode", QuYouSdkConfig.getInstance().getVersioncode());
        map.put("model", QuYouSdkConfig.getInstance().getModel());
        map.put("sdkVersion", QuYouSdkConfig.getInstance().getSdkVersion());
        map.put("ua", QuYouSdkConfig.getInstance().getUA());
        map.put("pm", QuYouSdkConfig.getInstance().getPm());
        map.put("platform", QuYouSdkConfig.getInstance().getPm());
        map.put("isLandScape", QuYouSdkConfig.getInstance().isLandScape());
        if (QuYouSdkConfig.getInstance().getUserBean() != null) {
            map.put("token", QuYouSdkConfig.getInstance().getUserBean().getToken());
        }
        return map;
    }


    /**
     * 初始化接口所需的参数
     */
    public static Map<String, Object> initParameter() {
        Map<String, Object> map = baseParameter();
        map.put("pid", "1");
        sign(map);
        return map;
    }

    public static Map<String, Object> upGameRoleParameter(GameRoleBean bean) {
        Map<String, Object> map = baseParameter();
        // Unlike baseParameter, this reads the user bean without a null check, so it expects a
        // logged-in user.
        map.put("token", QuYouSdkConfig.getInstance().getUserBean().getToken());
        try {
            // Bean fields are added after the base keys, so a field with the same name replaces
            // the base value; pid and type are set afterwards and cannot be overridden by the
            // bean. If conversion throws, the error is logged and the map is signed without the
            // bean fields.
            map.putAll(LwCommonUtils.obj2Map(bean));
        } catch (Exception e) {
            FLogUtils.getInstance().e(e.getMessage());
            e.printStackTrace();
        }
        map.put("pid", "2");
        map.put("type", 2);
        sign(map);
        return map;
    }

    /**
     * 请求支付状态parameter
     */
    public static Map<String, Object> payStatusParameter(String gameOrderId, int adsdk) {
        Map<String, Object> map = baseParameter();
        map.put("gameOrderId", gameOrderId);
        map.put("adsdk", adsdk);
        sign(map);
        return map;
    }

    /**
     * 生成签名
     *
     * @param map
     */
    private static void sign(Map<String, Object> map) {
        // The TreeMap copy gives the signer the entries sorted by key; sign itself is put only
        // after the signature is computed, so it never feeds into its own value.
        map.put("sign", LwCommonUtils.getParamSgin(new TreeMap<String, Object>(map), QuYouSdkConfig.getInstance().getApikey()));
    }

    public static String getHttpConcat() {
        Map<String, Object> params = HttpParameter.baseParameter();
        sign(params);
        String str = "";
        // HashMap order is not fixed, and the first pair gets no leading &, so {gid=5, cid=7}
        // gives gid=5&cid=7 or cid=7&gid=5.
        for (String k : params.keySet()) {
            if (str.equals("")) {
                str = str + k + "=" + params.get(k);
            } else {
                str = str + "&" + k + "=" + params.get(k);
            }
        }
        return str;
    }

    /**
     * 请求支付parameter签名
     *
     * @param bean
     */
    public static String payParameter(OrderBean bean, GameRoleBean grBean) {
        Map<String, Object> maps = baseParameter();
        try {
            // If either conversion throws, type and sign are never added and the string is built
            // from whatever entries were already put.
            maps.putAll(LwCommonUtils.obj2Map(bean));
            maps.putAll(LwCommonUtils.obj2Map(grBean));
            maps.put("type", 1);
            sign(maps);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return LwCommonUtils.concatParams(maps);
    }


    public static Map<String, Object> upDateStatus() {
        Map<String, Object> maps = baseParameter();
        if (QuYouSdkConfig.getInstance().getUserBean() != null) {
            maps.put("token", QuYouSdkConfig.getInstance().getUserBean().getToken());
        }
        sign(maps);
        return maps;
    }

}
