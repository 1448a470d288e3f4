/*
 * Hosts a web page inside a dialog and turns the page's JavaScript calls into SDK actions. The
 * constructor sizes the window through the subclass's setDialog, onCreate builds a web view with a
 * hidden error view under it, and each subclass's loadUrl picks the page. Pages call the object
 * exposed as ws_android; most calls are queued onto the Activity's UI thread and dispatched by a
 * method-name string, while storage, window-size, orientation and picture calls answer directly. A
 * main-frame load error clears loadingSuccess, so the page-finished callback swaps in the error
 * view, and tapping that view retries the load.
 */
package cn.tellevel.qysdk.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import cn.tellevel.qysdk.QuYouSdk;
import cn.tellevel.qysdk.QuYouSdkConfig;
import cn.tellevel.qysdk.bean.UserBean;
import cn.tellevel.qysdk.http.HttpParameter;
import cn.tellevel.qysdk.model.QySPConfigManager;
import cn.tellevel.qysdk.utils.DealRespData;
import cn.tellevel.qysdk.utils.ErrorView;
import cn.tellevel.qysdk.utils.FLogUtils;
import cn.tellevel.qysdk.utils.LwCommonUtils;
import cn.tellevel.qysdk.utils.LwResUtils;
import cn.tellevel.qysdk.utils.LwToastUtils;
import cn.tellevel.qysdk.utils.SavePicUtils;
import cn.tellevel.qysdk.widgets.CircleWebview;
import cn.tellevel.qysdk.widgets.FLinearLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply setDialog for window geometry and loadUrl for the page; this class calls both,
 * so they work on the shared web view and the width and height fields.
 */
public abstract class BaseDialog extends Dialog{
    /**
     * Created in createView during onCreate, so it is null until the dialog is first shown; every
     * subclass's loadUrl depends on it existing.
     */
    protected CircleWebview web;
    protected Context context;
    /**
     * Starts true; only a main-frame load error sets it false, and only the error view's click
     * handler sets it back, just before reloading. onPageFinished reads it to choose which view to
     * show.
     */
    protected boolean loadingSuccess=true;
    protected View errView;
    /**
     * Pixel size the subclass gives the window in setDialog, read back by the page through
     * getWindow. These zero initializers run before the constructor body, so the values setDialog
     * writes are kept.
     */
    protected int width=0,height=0;

    /**
     * Both cancel paths are switched off here, so a base dialog closes only when a page call
     * dismisses it; MenuDialog turns them back on in its onCreate.
     */
    public BaseDialog(Context context) {
        super(context, LwResUtils.getStyleRes("lw_dialog_style"));
        this.context=context;
        // setDialog runs inside this constructor, before any subclass field initializer, so an
        // implementation must not rely on its own fields.
        setParameters();
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void setParameters(){
        // let the dialog take focus so the soft keyboard can be used in the web page
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Keeps the keyboard hidden when the dialog opens, and pans the window instead of resizing
        // it when an input in the page gets focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setDialog(getWindow());
    }

    protected abstract void setDialog(Window window);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createView());
    }

    /**
     * Stacks the web view above the error view in one vertical layout; the error view starts GONE
     * and onPageFinished toggles the pair so only one is visible.
     */
    private View createView(){
        // The error view must exist before webViewSetting attaches its retry listener to it.
        errView=new ErrorView(getContext()).creatErrView();
        FLinearLayout fLinearLayout=new FLinearLayout(getContext());
        fLinearLayout.setOrientation(LinearLayout.VERTICAL);
        web=new CircleWebview(getContext());
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        web.setLayoutParams(params);
        web.setBackgroundColor(Color.WHITE);
        fLinearLayout.addView(web);
        fLinearLayout.addView(errView);
        errView.setVisibility(View.GONE);

        // Runs only after web and errView are both built, since it attaches listeners to each.
        webViewSetting();

        // The user agent is computed once and cached in the initxml store; later dialogs reuse the
        // cached, already encoded value.
        String ua=LwCommonUtils.getString("initxml", "userAgent","");
        if(ua.equals("")) {
            ua=web.getSettings().getUserAgentString();

            try{
                // Form-encoded with UTF-8, e.g. "Mozilla/5.0 (Linux" becomes
                // "Mozilla%2F5.0+%28Linux". If encoding throws, ua keeps the raw string and that
                // is what gets cached.
                ua= URLEncoder.encode(ua,"UTF-8");
            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }
            LwCommonUtils.putString("initxml", "userAgent", ua);
        }
        // Pushed to the config and the data store on every creation, not only the first, so both
        // always match the cached value.
        QuYouSdkConfig.getInstance().setUA(ua);
        LwCommonUtils.putString("data","ua",ua);
        return fLinearLayout;
    }

    private void webViewSetting(){
        // The flag is reset before reloading; otherwise the next onPageFinished would show the
        // error view again even when the retry succeeds.
        errView.setOnClickListener(view->{
            loadingSuccess =true;
            loadUrl();
        });
        // The page reaches the bridge as window.ws_android; the inner-class instance holds this
        // dialog, so its methods can read width and height and queue work here.
        web.addJavascriptInterface(new AndroidJavascript(), "ws_android");
        web.setWebViewClient(new WebViewClient() {
            // Returning true stops the web view from navigating itself. The weixin and alipay
            // schemes go to the system as VIEW intents, with a toast when no app takes them; tel:
            // opens the dialer; other schemes not starting with http are dropped; http URLs
            // containing the matched payment host are reloaded with a Referer header; everything
            // else loads normally.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("weixin://")) {
                    try {
                         context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    } catch (Exception e) {
                        LwToastUtils.init().show("您还没有安装微信，请安装后使用！");
                        return true;
                    }
                } else if (url.startsWith("alipays://") || url.startsWith("alipay")) {
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    } catch (Exception e) {
                        LwToastUtils.init().show("您还没有安装支付宝，请安装后使用！");
                        return true;
                    }
                } else if (url.startsWith("tel:")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(uri);
                    getContext().startActivity(intent);
                    return true;
                } else if(!url.startsWith("http") && !url.startsWith("https")) {
                    return true;
                }else if(url.contains("wx.tenpay.com")){
                    HashMap<String, String> extraHeaders=new HashMap<>(1);
                    extraHeaders.put("Referer","https://game.example");
                    // Loading with extra headers and returning true replaces the original
                    // navigation, which would have gone out without the Referer header.
                    view.loadUrl(url,extraHeaders);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (loadingSuccess){
                    web.setVisibility(View.VISIBLE);
                    errView.setVisibility(View.GONE);
                }else {
                    web.setVisibility(View.GONE);
                    errView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // 只有主页面加载失败才显示错误页，图片、脚本等子资源失败不算
                if (request.isForMainFrame()) {
                    loadingSuccess=false;
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }
        });
    }

    protected abstract void loadUrl();

    /**
     * Bridge methods run on a thread owned by the web view, not the UI thread, so each method that
     * touches views, the dialog or SDK listeners goes through runOnUiThread with a method name.
     * The storage, size and orientation getters return their result straight to the page.
     */
    public class AndroidJavascript {
        @JavascriptInterface
        public void close() {
            runOnUiThread("","close");
        }

        @JavascriptInterface
        public void privacyAgree() {
            runOnUiThread("","privacyAgree");
        }

        @JavascriptInterface
        public void privacyRefuse() {
            runOnUiThread("","privacyRefuse");
        }

        @JavascriptInterface
        public void login() {
            runOnUiThread("","login");
        }

        @JavascriptInterface
        public void loginSuccess(final String jsonStr) {
            runOnUiThread(jsonStr,"loginSuccess");
        }

        @JavascriptInterface
        public void logout() {
            runOnUiThread("","logout");
        }

        @JavascriptInterface
        public void loginFail(String msg) {
            runOnUiThread(msg,"loginFail");
        }

        @JavascriptInterface
        public void loginCancel() {
            runOnUiThread("","loginCancel");
        }

        @JavascriptInterface
        public void openNotice() {
            runOnUiThread("","openNotice");
        }

        @JavascriptInterface
        public boolean saveData(String file, String data, String value) {
            // file names a page-side store that pageStore maps to the preferences file actually
            // used; the boolean result goes back to the page.
            return LwCommonUtils.putString(LwCommonUtils.pageStore(file), data, value);
        }

        @JavascriptInterface
        public String getData(String file, String data, String defaultReturn) {
            return LwCommonUtils.getString(LwCommonUtils.pageStore(file), data, defaultReturn);
        }

        @JavascriptInterface
        public boolean removeData(String file, String data) {
            return LwCommonUtils.removeSp(LwCommonUtils.pageStore(file), data);
        }

        @JavascriptInterface
        public boolean clearData(String file) {
            return LwCommonUtils.clearSp(LwCommonUtils.pageStore(file));
        }

        @JavascriptInterface
        public void paySuccess(String sdkOrderInfo) {
            runOnUiThread(sdkOrderInfo,"paySuccess");
        }

        @JavascriptInterface
        public void payCancel(String sdkOrderInfo) {
            runOnUiThread(sdkOrderInfo,"payCancel");
        }

        @JavascriptInterface
        public void payFail(String sdkOrderInfo) {
            runOnUiThread(sdkOrderInfo,"payFail");
        }

        @JavascriptInterface
        public void toast(String msg) {
            runOnUiThread(msg,"toast");
        }

        @JavascriptInterface
        public void loadUrl(String url) {
            runOnUiThread(url,"loadUrl");
        }

        @JavascriptInterface
        public void copy(String copy) {
            runOnUiThread(copy,"copy");
        }

        @JavascriptInterface
        public void update(String url) {
            runOnUiThread(url,"update");
        }

        @JavascriptInterface
        public String getWindow(){
            // Answers with the pixel size setDialog chose, e.g. {"width":600,"height":600}; an
            // empty string tells the page the JSON could not be built.
            try {
                JSONObject object = new JSONObject();
                object.put("width", width);
                object.put("height", height);
                return object.toString();
            }catch (Exception e){
                return "";
            }
        }

        @JavascriptInterface
        public boolean isLandScape(){
            return QuYouSdkConfig.getInstance().isLandScape();
        }

        @JavascriptInterface
        public void joinQQun(String data){
            runOnUiThread(data,"joinQQun");
        }

        @JavascriptInterface
        public void chatQQ(String data){
            runOnUiThread(data,"chatQQ");
        }

        @JavascriptInterface
        public void exitGame(){
           // Routed under the name exit, not exitGame, because that is the string the dispatcher
           // matches.
           runOnUiThread("","exit");
        }

        @JavascriptInterface
        public void openWeiXin(final String data) {
            runOnUiThread(data,"openWeiXin");
        }

        @JavascriptInterface
        public void switchAccount(String data) {
            runOnUiThread(data,"switchAccount");
        }

        @JavascriptInterface
        public void savePic(String data) {
            // Runs directly on the bridge thread instead of through the UI-thread queue.
            SavePicUtils.dealBase64(context,data);
        }

        @JavascriptInterface
        public void register(String msg) {
            runOnUiThread(msg,"register");
        }
    }

    /**
     * Posts to the Activity found behind context and branches on the method string; a name with no
     * branch does nothing. context must be an Activity or wrap one, since scanForActivity returns
     * null otherwise.
     */
    private void runOnUiThread(final String data,final String method){
        scanForActivity(context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(method.equals("close")){
                    dismiss();
                }else if(method.equals("privacyAgree")){
                    dismiss();
                    QySPConfigManager.setUserIsAllowPrivacy(context,true);
                    QuYouSdk.getInstance().initPermission();
                } else if(method.equals("privacyRefuse")){
                    // Refusing privacy ends the whole app process, so nothing after this branch
                    // runs.
                    android.os.Process.killProcess(android.os.Process.myPid());
                }else if(method.equals("login")){
                    dismiss();
                    QuYouSdk.getInstance().login(scanForActivity(context));
                }else if(method.equals("loginSuccess")){
                    // The dialog closes and the listeners fire only when dealLoginData accepts the
                    // payload; on false the login page stays open. The login listener receives the
                    // user bean held by the config.
                    if(DealRespData.dealLoginData(data)){
                        dismiss();
                        QuYouSdkConfig.getInstance().getLwFloatMenu().callShowFloat();
                        QuYouSdk.getInstance().getLoginListener().onSuccess(QuYouSdkConfig.getInstance().getUserBean());
                        QuYouSdk.getInstance().startPolling();
                        QuYouSdk.getInstance().getAdsListener().onLoginSuccess();
                    }
            }else if(method.equals("logout")){
                dismiss();
                QuYouSdk.getInstance().logout(scanForActivity(context));
            }else if(method.equals("loginFail")){
                dismiss();
                QuYouSdk.getInstance().getLoginListener().onFailed("登录失败!");
            }else if(method.equals("loginCancel")){
                dismiss();
                QuYouSdk.getInstance().getLoginListener().onCancel();
            }else if(method.equals("payCancel")){
                // The pay listener fires before the JSON is parsed, so malformed data skips only
                // the ads callback, which needs pullState and gameOrderId.
                dismiss();
                QuYouSdk.getInstance().getPayListener().onCancel("取消支付!");
                try {
                    JSONObject object=new JSONObject(data);
                    QuYouSdk.getInstance().getAdsListener().onPayFailed(object.getBoolean("pullState"),object.getString("gameOrderId"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if(method.equals("paySuccess")){
                dismiss();
                FLogUtils.getInstance().d("支付成功");
                // Both listener calls sit inside the try, so if data has no gameOrderId neither
                // fires, although the dialog is already closed.
                try {
                    JSONObject object=new JSONObject(data);
                    QuYouSdk.getInstance().getPayListener().onSuccess("",object.getString("gameOrderId"),"");
                    QuYouSdk.getInstance().getAdsListener().onPaySuccess(object.getString("gameOrderId"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if(method.equals("payFail")){
                dismiss();
                // The raw data string goes to the pay listener unparsed; the ads callback then
                // needs the same two fields as payCancel.
                QuYouSdk.getInstance().getPayListener().onFailed(data,"");
                try {
                    JSONObject object=new JSONObject(data);
                    QuYouSdk.getInstance().getAdsListener().onPayFailed(object.getBoolean("pullState"),object.getString("gameOrderId"));
                    FLogUtils.getInstance().d("支付失败: "+object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if(method.equals("toast")){
                LwToastUtils.init().show(data);
            }else if(method.equals("copy")){
                if(LwCommonUtils.copy(data,getContext())){
                    LwToastUtils.init().show("已复制到粘贴板!");
                }
            }else if(method.equals("update")){
                Uri uri = Uri.parse(data);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
                dismiss();
            } else if(method.equals("joinQQun")){
                if(!LwCommonUtils.joinQQGroup(data,context)){
                    LwToastUtils.init().show("未安装手Q或安装的版本不支持！");
                }
            }else if(method.equals("chatQQ")){
                if(!LwCommonUtils.chatQQ(data,context)){
                    LwToastUtils.init().show("未安装手Q或安装的版本不支持！");
                }
            }else if(method.equals("openWeiXin")) {
                if (LwCommonUtils.openWeiXin(data, context)) {
                    LwToastUtils.init().show("已复制到粘贴板，请使用！");
                } else {
                    LwToastUtils.init().show("您还没有安装微信，请安装后使用！");
                }
            }else if(method.equals("switchAccount")){
                try {
                    // The current user is read before it is cleared, so the listener receives the
                    // account being left. Any exception is logged and the remaining steps are
                    // skipped.
                    UserBean userBean=QuYouSdkConfig.getInstance().getUserBean();
                    QuYouSdkConfig.getInstance().setSwitchAccountUrl(data);
                    QuYouSdkConfig.getInstance().setUserBean(null);
                    QuYouSdkConfig.getInstance().getLwFloatMenu().callHideFloat();
                    dismiss();
                   QuYouSdk.getInstance().getSwitchAccountListener().onSuccess(userBean);
                }catch (Exception e){
                    FLogUtils.getInstance().e("切换账号出错:"+e.getMessage());
                }
            }else if(method.equals("loadUrl")){
                try {
                    // The page's URL is loaded with the common HTTP parameters from getHttpConcat
                    // appended as plain text.
                    web.loadUrl(data+ HttpParameter.getHttpConcat());
                }catch (Exception e){
                    FLogUtils.getInstance().e("加载出错:"+e.getMessage());
                }
            }else if(method.equals("exit")){
                QuYouSdk.getInstance().getExitListener().onSuccess();
            }else if(method.equals("openNotice")){
                dismiss();
                // The current dialog closes first; the notice dialog opens only when the notice
                // flag is 1 and isShowNoticeToday agrees.
                if(QuYouSdkConfig.getInstance().getIsNotice()==1 && LwCommonUtils.isShowNoticeToday()){
                    new InitDialog(getContext()).show();
                }
            }else if(method.equals("register")){
                FLogUtils.getInstance().e("web触发register");
                QuYouSdk.getInstance().getAdsListener().onRegisterSuccess();
            }
            }
        });
    }

    /**
     * Unwraps ContextWrapper layers recursively until an Activity appears, e.g. a
     * ContextThemeWrapper around an Activity yields that Activity. A null context, or a chain
     * ending in something that is neither, yields null.
     */
    private static Activity scanForActivity(Context cont) {
        if(cont == null) {
            return null;
        } else if(cont instanceof Activity){
            return (Activity)cont;
        }
        else if(cont instanceof ContextWrapper){
            return scanForActivity(((ContextWrapper)cont).getBaseContext());
        }

        return null;
    }
}
