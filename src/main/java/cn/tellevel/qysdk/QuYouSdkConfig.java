/*
 * Keeps the SDK's process-wide settings, session objects and device identifiers in one lazily
 * created instance. init records app version data. initCPid resolves the channel id from a cache,
 * the device adapter or an assets file. initDevice fills the OAID, Android ID, IMEI and model;
 * each is read from its cache first and fetched and stored only when empty. Values are persisted
 * through LwCommonUtils under two store names, initxml and data. Some URL getters append
 * HttpParameter's query string at call time, while setNoticeUrl appends it when the URL is set.
 */
package cn.tellevel.qysdk;

import android.app.Activity;
import android.text.TextUtils;

import cn.tellevel.qysdk.adapter.IQYDeviceAdapter;
import cn.tellevel.qysdk.bean.UserBean;
import cn.tellevel.qysdk.http.HttpParameter;
import cn.tellevel.qysdk.listener.DeviceListener;
import cn.tellevel.qysdk.model.QySPConfigManager;
import cn.tellevel.qysdk.utils.FLogUtils;
import cn.tellevel.qysdk.utils.LwCommonUtils;
import cn.tellevel.qysdk.utils.LwFloatMenu;

public class QuYouSdkConfig {
    private static QuYouSdkConfig quYouSdkConfig;

    /**
     * mark has no setter, so getMark always returns "3".
     */
    private String mark = "3",sdkVersion;
    private int pm = 1;
    private String gameId = "";
    /**
     * These are default endpoints; setBaseUrl, setUpDateStatusUrl and setPrivacyUrl replace them.
     */
    private String baseUrl = "https://game.platform.example/prod-api/game/ws_init"; //请保证域名的有效性
    private String upDateStatusUrl = "https://game.platform.example/prod-api/game/ws_roleUpload";
    private String privacyUrl = "https://game.platform.example/personalInformation2"; 

    /**
     * This stays empty until set, and getLoginUrl appends "?" and parameters even to an empty
     * value.
     */
    private String loginUrl = "";
    private boolean isPrivacysShow = true; // 默认显示隐私弹窗

    private String switchAccountUrl = ""; //切换账号的登录
    private String menuUrl = "";
    private String payUrl= "";
    private String noticeUrl = "";
    /**
     * payStatus has no default, so getPayStatus returns null until setPayStatus runs.
     */
    private String payStatus;
    private String roleUrl = "";
    private String levitationUrl = "";

    private LwFloatMenu lwFloatMenu;
    private UserBean userBean;
    /**
     * Both are int flags that default to 0; this class only stores them.
     */
    private int isNotice = 0;
    private int isPrivacy = 0;
    /**
     * The identifiers start empty and are filled by init and initDevice. cpid starts at "1" and
     * keeps that value when initCPid finds nothing else.
     */
    private String cpid = "1",imei ="",oaid = "",androidid ="",UA ="",versioncode="",versionname ="",model = "";
    private String apikey = "aabbcc";
    /**
     * 2 is the value isLandScape tests for, so the default orientation is landscape.
     */
    private int screen = 2;
    private String checkUserUrl = "";//获取手机验证用户
    private String createPayUrl = "";//生成订单号
    private String updateUrl = "";//强制更新地址
    private String sdk = "";//自定义的SDK字段
    /**
     * This is a boxed Integer, and setAdsdk also persists it as text.
     */
    private Integer adsdk = 0;
    private String pluginName = "";// 用来监测插件名称
    private int isUpdate;

    /**
     * Reads the version from QySPConfigManager through QuYouSdk's context on every call, so the
     * result follows that store rather than a value cached here.
     */
    public String getSdkVersion() {
        return QySPConfigManager.getSdkVersion(QuYouSdk.getInstance().getContext());
    }


    /*------------------------权限读取---------------------*/
    public boolean canReadWriteSDcard = false;
    /**
     * These public flags default to false and have no setters here, so they are assigned directly.
     */
    public boolean canReadPhoneState = false;

    /*-------------------realName------------------------*/
    public boolean IsRoleupInterfaceCall = false;
    /**
     * These two public fields also have accessors further down; both routes read and write the
     * same fields.
     */
    public String submitRoleId = "";


    /**
     * Creates the instance on the first call. The second null check inside the lock stops two
     * threads that both saw null from each building one.
     */
    public static QuYouSdkConfig getInstance() {
        if (quYouSdkConfig == null) {
            synchronized (QuYouSdkConfig.class) {
                if (quYouSdkConfig == null) {
                    quYouSdkConfig = new QuYouSdkConfig();
                }
            }
        }
        return quYouSdkConfig;
    }


    public int getPm() {
        return pm;
    }
    public void setPm(int pm) {
    this.pm = pm;
    }

    public void init(Activity activity){
        FLogUtils.getInstance().e("init");
        // Appending "" turns the returned version into text. versioncode is also saved under data,
        // while versionname is kept only in memory.
        versioncode = LwCommonUtils.getVerCode(activity)+"";
        LwCommonUtils.putString("data", "versioncode", versioncode);
        versionname = LwCommonUtils.getVerName(activity)+"";
    }

    public void initCPid(IQYDeviceAdapter iqyDeviceAdapter, Activity activity ) {
        FLogUtils.getInstance().e("initCPid");
        // The default "0" means nothing was cached yet. A cached initxml cpid wins; otherwise the
        // adapter's signed cpid is tried, then the assets config. The first non-empty value found
        // is cached, so later launches take the else branch. If both sources are empty, nothing is
        // stored, cpid keeps its current value ("1" on a fresh instance), and the next call tries
        // again.
        String newcpid = LwCommonUtils.getString("initxml","cpid","0");
        if ("0".equals(newcpid)) {
            // QuYouDeviceAdapter returns null here, which TextUtils.isEmpty treats as empty, so
            // with that adapter the assets file decides.
            String cpid = iqyDeviceAdapter.getSignCpid(activity);
            if (!TextUtils.isEmpty(cpid)) {
                this.cpid = cpid;
                LwCommonUtils.putString("initxml", "cpid", cpid);
                FLogUtils.getInstance().e("sign读取配置文件:" + this.cpid);
            } else {
                String assetsCpid = QySPConfigManager.getSdkCPID(activity);
                if (!TextUtils.isEmpty(assetsCpid)) {
                    this.cpid = assetsCpid;
                    LwCommonUtils.putString("initxml", "cpid", assetsCpid);
                    FLogUtils.getInstance().e("assets读取配置文件:" + this.cpid);
                }
            }
        }else {
            this.cpid = newcpid;
            FLogUtils.getInstance().e("initxml 读取配置文件："+ this.cpid);
        }
    }


    public void initDevice(IQYDeviceAdapter iqyDeviceAdapter, Activity activity) {
        // The OAID, Android ID and IMEI are read from the initxml cache before any lookup, so once
        // stored they stay fixed until that store is cleared.
        oaid = LwCommonUtils.getString("initxml", "oaid", "");
        if (oaid.equals("")) {
            // The lookup is asynchronous and this method returns before the listener runs. Right
            // after initDevice, getOaid can still return "" when nothing was cached.
            iqyDeviceAdapter.getOAID(activity, new DeviceListener() {
                @Override
                public void onSuccess(String oaid) {
                    QuYouSdkConfig.this.oaid = oaid;
                    LwCommonUtils.putString("initxml", "oaid", oaid);
                    LwCommonUtils.putString("data", "oaid", oaid);
                    FLogUtils.getInstance().e("--------------设备码: " + QuYouSdkConfig.this.oaid + "------------");
                }

                @Override
                public void onFailed(Exception error, String msg) {//失败则使用对应的DeviceIdentifier类再次获取，全局注册在appliction里面的注意大小写。
                    error.printStackTrace();
                    // Asks the adapter's synchronous getter again. The unqualified oaid on the
                    // next lines is the outer field. A non-empty result is saved only under data,
                    // so initxml stays empty and the next initDevice retries.
                    QuYouSdkConfig.this.oaid = iqyDeviceAdapter.getOAID(activity);
                    if(!QuYouSdkConfig.this.oaid.equals("")){
                        LwCommonUtils.putString("data", "oaid", oaid);
                    }
                    FLogUtils.getInstance().e("--------------获取失败 ------------");
                }
            });
        }
        androidid =  LwCommonUtils.getString("initxml", "androidid", "");
        if(androidid.equals("")){
            // The returned value is cached as is; an empty result is stored as "" and triggers a
            // fresh lookup next time.
            androidid = iqyDeviceAdapter.getAndroidID(activity);
            LwCommonUtils.putString("initxml", "androidid", androidid);
            LwCommonUtils.putString("data", "androidid", androidid);
        }

        imei = LwCommonUtils.getString("initxml", "imei", "");
        if(imei.equals("")||imei.equals(null)){
            imei = LwCommonUtils.getIMEI(activity);
            LwCommonUtils.putString("initxml", "imei", imei);
            LwCommonUtils.putString("data", "imei", imei);
        }

        // The model is cached only under data, unlike the identifiers above.
        model = LwCommonUtils.getString("data", "model", "");
        if(model.equals("")){
            model = LwCommonUtils.deviceModel();
            LwCommonUtils.putString("data", "model", model);
        }
    }

    public String check(String gameId) {
        // A non-empty argument takes priority. Passing "" falls back to the QY_GAMEID meta-data
        // entry. Either way the resolved id is stored and returned.
        if (!gameId.isEmpty()) {
            //优先使用cp传进来的参数
            this.gameId = gameId;
        } else {
            this.gameId = LwCommonUtils.getMetaData(QuYouSdk.getInstance().getContext(), "QY_GAMEID");
        }
        return this.gameId;
    }

    public String getUA() {
        // An empty in-memory UA falls back to the userAgent value cached under initxml; that
        // fallback is not copied into the field.
        if(UA.equals("")){
            return LwCommonUtils.getString("initxml","userAgent","");
        }
        return UA;
    }

    public void setUA(String UA) {
        this.UA = UA;
    }

    public String getGameId() {
        return gameId;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getLoginUrl() {
        // A non-empty switch-account URL is returned as is, without parameters. Otherwise loginUrl
        // gets "?" plus HttpParameter's string; for example "L" and "a=1" give "L?a=1".
        if(switchAccountUrl != null && !switchAccountUrl.isEmpty()){
            return switchAccountUrl;
        }
        return loginUrl +"?"+HttpParameter.getHttpConcat();
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public String getSwitchAccountUrl() {
        return switchAccountUrl;
    }

    public void setSwitchAccountUrl(String switchAccountUrl) {
        this.switchAccountUrl = switchAccountUrl;
    }

    public String getMenuUrl() {
        // The parameters are appended on each read, so they reflect the state at call time.
        return menuUrl +"?"+HttpParameter.getHttpConcat();
    }

    public void setMenuUrl(String menuUrl) {
        this.menuUrl = menuUrl;
    }



    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        // Unlike getMenuUrl, the query string is appended when the URL is set. It captures the
        // parameters of that moment, and getNoticeUrl returns the stored result unchanged.
        this.noticeUrl = noticeUrl+"?"+HttpParameter.getHttpConcat();
    }

    public String getPayStatus(){return  payStatus;}

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }
    public String getRoleUrl() {
        return roleUrl;
    }

    public void setRoleUrl(String roleUrl) {
        this.roleUrl = roleUrl;
    }

    public LwFloatMenu getLwFloatMenu() {
        return lwFloatMenu;
    }

    public void setLwFloatMenu(LwFloatMenu lwFloatMenu) {
        this.lwFloatMenu = lwFloatMenu;
    }

    public String getCpid() {
        return cpid;
    }

    public void setCpid(String newcpid) {
        cpid = newcpid;
    }

    public String getImei() {
        return imei;
    }

    public String getOaid() {
        return oaid;
    }

    public String getAndroidid() {
        return androidid;
    }

    public String getVersioncode() {
        return versioncode;
    }

    public String getVersionname() {
        return versionname;
    }

    public String getModel() {
        return model;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public String getApikey() {
        return apikey;
    }

    public void setApikey(String apikey) {
        this.apikey = apikey;
    }

    public String getMark() {
        return mark;
    }

    public String getUpDateStatusUrl() {
        return upDateStatusUrl;
    }

    public void setUpDateStatusUrl(String upDateStatusUrl) {
        this.upDateStatusUrl = upDateStatusUrl;
    }

    public String getLevitationUrl() {
        return levitationUrl;
    }

    public void setLevitationUrl(String levitationUrl) {
        this.levitationUrl = levitationUrl;
    }

    public int getIsNotice() {
        return isNotice;
    }

    public void setIsNotice(int isNotice) {
        this.isNotice = isNotice;
    }
    public int getScreen() {
        return screen;
    }

    public void setScreen(int screen) {
        this.screen = screen;
    }

    public boolean isLandScape(){
        return getScreen() == 2;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public int getIsPrivacy(){
        return isPrivacy;
    }

    public void setIsPrivacy(int isPrivacy) {
        this.isPrivacy = isPrivacy;
    }

    public String getCheckUserUrl() {
        return checkUserUrl;
    }

    public void setCheckUserUrl(String checkUserUrl) {
        this.checkUserUrl = checkUserUrl;
    }

    public String getCreatePayUrl() {
        return createPayUrl;
    }

    public void setCreatePayUrl(String createPayUrl) {
        this.createPayUrl = createPayUrl;
    }

    public String getUpdateUrl(){
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getSdk(){
        return sdk;
    }

    public void setSdk(String sdk) {
        this.sdk = sdk;
    }

    public Integer getAdsdk() {
        return adsdk;
    }

    public void setAdsdk(Integer adsdk) {
        // Persists the value as text under data/adPlatform before updating the field. For example,
        // 3 is stored as "3", and null becomes "null".
        LwCommonUtils.putString("data", "adPlatform",""+adsdk);
        this.adsdk = adsdk;
    }

    public String getPluginName() {
        return pluginName;
    }

    public void setPluginName(String pluginName) {
        this.pluginName = pluginName;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public boolean isPrivacysShow() {
        return isPrivacysShow;
    }

    public void setPrivacysShow(boolean privacysShow) {
        isPrivacysShow = privacysShow;
    }

    public boolean isRoleupInterfaceCall() {
        return IsRoleupInterfaceCall;
    }

    public void setRoleupInterfaceCall(boolean roleupInterfaceCall) {
        IsRoleupInterfaceCall = roleupInterfaceCall;
    }

    public String getSubmitRoleId() {
        return submitRoleId;
    }

    public void setSubmitRoleId(String submitRoleId) {
        this.submitRoleId = submitRoleId;
    }



}
