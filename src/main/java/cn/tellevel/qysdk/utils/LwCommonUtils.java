/*
 * Static helpers with no state of their own. The preference methods all open their file through
 * QuYouSdk's context, so QuYouSdk must hold a context before any of them, or isShowNoticeToday, is
 * called. Writes use commit, so each one blocks and returns whether it reached storage. obj2Map
 * and getParamSgin work as a pair: the first turns a bean into a map, and the second signs a
 * sorted copy of it.
 */
package cn.tellevel.qysdk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.tellevel.qysdk.QuYouSdk;
import cn.tellevel.qysdk.dialogs.MenuDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 通用工具：按文件名存取 SharedPreferences（使用SDK的context）、assets、设备信息、签名、界面辅助
 */
public class LwCommonUtils {

    /*------------------------SharedPreferences---------------------*/
    private static SharedPreferences sp(String file) {
        // Opens the named file in private mode on each call, relying on the platform to cache one
        // instance per name.
        return QuYouSdk.getInstance().getContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static boolean putString(String file, String key, String value) {
        return sp(file).edit().putString(key, value).commit();
    }

    /**
     * Returns defValue when the key is absent. A key stored with a different type makes the
     * platform throw ClassCastException.
     */
    public static String getString(String file, String key, String defValue) {
        return sp(file).getString(key, defValue);
    }

    public static boolean putInt(String file, String key, int value) {
        return sp(file).edit().putInt(key, value).commit();
    }

    public static int getInt(String file, String key, int defValue) {
        return sp(file).getInt(key, defValue);
    }

    public static boolean removeSp(String file, String key) {
        return sp(file).edit().remove(key).commit();
    }

    public static boolean clearSp(String file) {
        return sp(file).edit().clear().commit();
    }

    /**
     * The store a web page's bridge call reaches: "data", which the SDK shares with its pages, or
     * one of the page's own, so a page cannot read or change the SDK's or the game's other stores.
     */
    public static String pageStore(String file) {
        // For example, "data" stays "data", "scores" becomes "page_scores" and "page_scores"
        // becomes "page_page_scores". Every result other than data therefore starts with page_,
        // and a null name gives "page_null".
        return "data".equals(file) ? file : "page_" + file;
    }

    /*------------------------assets---------------------*/

    /**
     * 返回目录下各文件的 assets 路径（dir/name），出错时返回空数组
     */
    public static String[] getAssets(Context context, String dir) {
        try {
            // list returns bare names, so each is prefixed and can be passed straight to open: dir
            // qy_plugin with a.json yields qy_plugin/a.json.
            String[] names = context.getAssets().list(dir);
            for (int i = 0; i < names.length; i++) {
                names[i] = dir + "/" + names[i];
            }
            return names;
        } catch (Exception e) {
            e.printStackTrace();
            return new String[0];
        }
    }

    /**
     * 读取 assets 文件内容，文件不存在或读取失败返回 null
     */
    public static String getAssetsToString(Context context, String path) {
        // Bytes are collected first and decoded as UTF-8 once at the end, so a multi-byte
        // character split across two 4096-byte reads still decodes correctly.
        try (InputStream is = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = is.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            // Any failure, including a missing file, gives null rather than an exception;
            // QyGameConfig relies on this.
            return null;
        }
    }

    /*------------------------app/设备信息---------------------*/
    private static PackageInfo packageInfo(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    public static int getVerCode(Context context) {
        try {
            return packageInfo(context).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getVerName(Context context) {
        try {
            return packageInfo(context).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 没有读取手机状态权限（或系统不允许）时返回 ""
     */
    @SuppressWarnings({"deprecation", "MissingPermission"})
    public static String getIMEI(Context context) {
        // The permission is checked first because getDeviceId throws a SecurityException without
        // it. The catch covers systems that refuse the call even when the permission is granted.
        if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String deviceModel() {
        return Build.MODEL;
    }

    /**
     * 读取 manifest 中 application 的 meta-data，没有时返回 ""
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares none. Values may be non-strings, so a
            // numeric meta-data value of 123 comes back as "123".
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (Exception e) {
            return "";
        }
    }

    /*------------------------参数与签名---------------------*/

    /**
     * 对象的字段转为请求参数，键为字段名
     */
    public static Map<String, Object> obj2Map(Object obj) throws IllegalAccessException {
        // The result is a HashMap, so its order is arbitrary; callers must sort it, for example
        // into a TreeMap, before getParamSgin.
        Map<String, Object> map = new HashMap<>();
        // Only fields declared on the object's own class are read, not inherited ones; static and
        // synthetic fields are skipped.
        for (Field field : obj.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            field.setAccessible(true);
            map.put(field.getName(), field.get(obj));
        }
        return map;
    }

    /**
     * 签名：按键排序的 k=v 用 & 连接，再接 &key=apikey，取小写 MD5。null 按空串计，与 HttpUtils 发送的值一致
     */
    public static String getParamSgin(Map<String, Object> sortedParams, String apikey) {
        // The map is iterated as given, with no sorting here. Example: amount=6 and gameOrderId=G1
        // with apikey k give the text amount=6&gameOrderId=G1&key=k, and that text's MD5 is what
        // the method returns.
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : sortedParams.entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(entry.getKey()).append("=").append(entry.getValue() == null ? "" : entry.getValue());
        }
        sb.append("&key=").append(apikey);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a byte of -1 into 255, printed as ff, and %02x pads 10
                // to 0a, so the result is always 32 hex characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String concatParams(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            // Values are appended as they are, with no sorting or URL encoding; a null value is
            // written as the text null.
            sb.append(entry.getKey()).append("=").append(entry.getValue());
        }
        return sb.toString();
    }

    /*------------------------界面---------------------*/

    /**
     * 顶部消息提示，点击时在菜单弹窗中打开推送链接
     */
    public static void showTipsOnTop(final Activity activity, String title, final String url) {
        MsgNotification notification = new MsgNotification(activity);
        notification.setMessageText(title);
        notification.setOnClickListener(new MsgNotification.TipsOnClickListener() {
            @Override
            public void onClick() {
                // The url is checked when the tip is tapped. With a null or empty url, the tip
                // still shows but a tap does nothing.
                if (url != null && !url.isEmpty()) {
                    MenuDialog menuDialog = new MenuDialog(activity);
                    menuDialog.setObjUrl(url);
                    menuDialog.show();
                }
            }
        });
        notification.show();
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 2.75 is
        // 27.5, and adding 0.5 gives 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 屏幕宽高（像素）
     */
    public static int[] getScreen(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Index 0 is the width and index 1 the height, in pixels, as reported by the resources'
        // display metrics.
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static boolean copy(String text, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) {
            return false;
        }
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        return true;
    }

    /**
     * 加QQ群，没有能处理的应用时返回 false
     */
    public static boolean joinQQGroup(String key, Context context) {
        // The key is appended unencoded after the already encoded query. The method returns false
        // when no app handles the link.
        return startView("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key, context);
    }

    public static boolean chatQQ(String qq, Context context) {
        return startView("mqqwpa://im/chat?chat_type=wpa&uin=" + qq, context);
    }

    private static boolean startView(String uri, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // NEW_TASK allows starting from a non-Activity context. Resolving first returns false
        // instead of throwing when nothing handles the URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 复制内容后打开微信，未安装微信返回 false
     */
    public static boolean openWeiXin(String data, Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (intent == null) {
            return false;
        }
        // The text is copied before launching, so it is already on the clipboard when the app
        // opens.
        copy(data, context);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /**
     * 公告每天只弹一次：今天还没弹过返回 true 并记下今天
     */
    public static boolean isShowNoticeToday() {
        // The date uses the default time zone, and Locale.US keeps the digits ASCII. The first
        // call on a day stores the date and returns true; later calls that day return false. The
        // date is kept in the data store, the one pageStore shares with pages.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        if (today.equals(getString("data", "noticeDay", ""))) {
            return false;
        }
        putString("data", "noticeDay", today);
        return true;
    }

    public static int getResourcesID(String name, String type, Context context) {
        // Returns 0 when no resource with that name and type exists in the app's package.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static boolean isFullScreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public static int getStatusHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Reads the platform's status_bar_height dimension and returns 0 when the system does not
        // define it.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
