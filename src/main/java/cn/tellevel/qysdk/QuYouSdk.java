/*
 * Acts as the entry point a game calls to start the SDK, sign users in and out, report roles, pay,
 * exit and forward activity lifecycle events. init either shows a privacy dialog or calls
 * initRequest, and initPermission walks a permission dialog chain that also ends in initRequest; a
 * successful init response selects the channel adapter that login, logout, pay, exit and role
 * reporting delegate to. Until that adapter exists, those calls report failure through the init
 * listener. Pay proceeds only after setGameRole has run and updateGameRole has recorded the same
 * role id.
 */
package cn.tellevel.qysdk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.tellevel.qysdk.adapter.IQYChannelAdapter;
import cn.tellevel.qysdk.adapter.IQYDeviceAdapter;
import cn.tellevel.qysdk.bean.GameRoleBean;
import cn.tellevel.qysdk.bean.OrderBean;
import cn.tellevel.qysdk.dialogs.PrivacyDialog;
import cn.tellevel.qysdk.http.HttpParameter;
import cn.tellevel.qysdk.http.HttpRespListener;
import cn.tellevel.qysdk.http.HttpUtils;
import cn.tellevel.qysdk.listener.AdsListener;
import cn.tellevel.qysdk.listener.ExitListener;
import cn.tellevel.qysdk.listener.GameRoleListener;
import cn.tellevel.qysdk.listener.InitListener;
import cn.tellevel.qysdk.listener.LoginListener;
import cn.tellevel.qysdk.listener.LogoutListener;
import cn.tellevel.qysdk.listener.PayListener;
import cn.tellevel.qysdk.listener.SwitchAccountListener;
import cn.tellevel.qysdk.model.QyGameConfig;
import cn.tellevel.qysdk.model.QySPConfigManager;
import cn.tellevel.qysdk.screen.NotchScreenManager;
import cn.tellevel.qysdk.utils.DealRespData;
import cn.tellevel.qysdk.utils.FLogUtils;
import cn.tellevel.qysdk.utils.LwCommonUtils;
import cn.tellevel.qysdk.utils.PermissionUtils;
import cn.tellevel.qysdk.utils.PollingThread;

import java.util.List;

import org.json.JSONObject;

/**
 * Lazily created singleton whose fields are shared by every call: the latest activity, the game's
 * listeners, the polling thread and the two adapters.
 */
public class QuYouSdk {

    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully built
     * object. The chained setters return this field rather than this.
     */
    private static volatile QuYouSdk quYouSdk = null;
    /**
     * Null until the first init call; showSdkAlertTips, the permission dialogs, initDevice and the
     * channel callbacks in initRequest all read it.
     */
    private Activity activity;
    /**
     * Assigned only by attachBaseContext; stays null if that is never called.
     */
    private Context context;
    /**
     * Each listener stays null until its setter runs, and the failure and success paths below call
     * the getters and invoke the result directly, so the init, pay and game role listeners must be
     * set before any call that can report through them.
     */
    private ExitListener exitListener;
    private InitListener initListener;
    private AdsListener adsListener;
    private LoginListener loginListener;
    private LogoutListener logoutListener;
    private PayListener payListener;
    private SwitchAccountListener switchAccountListener;
    private GameRoleListener gameRoleListener;

    /**
     * Created by init and started by startPolling; the thread object itself is kept for the life
     * of this instance.
     */
    private PollingThread thread;
    /**
     * Filled by reflection in init; if loading fails the exception is caught and the field keeps
     * its previous value, null on the first call, and that value is still passed on to initCPid
     * and initDevice.
     */
    private IQYDeviceAdapter iqyDeviceAdapter;
    /**
     * Null until an init response is accepted in initRequest; every channel call below checks it
     * first and fails fast while it is null.
     */
    private IQYChannelAdapter iqyChannelAdapter;


    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from creating two instances.
     */
    public static QuYouSdk getInstance() {
        if (quYouSdk == null) {
            synchronized (QuYouSdk.class) {
                if (quYouSdk == null) quYouSdk = new QuYouSdk();
            }
        }
        return quYouSdk;
    }

    /*
     *开启轮询
     */
    public  void startPolling() {
        // Both conditions must hold, a thread created by init and a user bean in the config;
        // otherwise the call does nothing and reports nothing.
        if (thread != null && QuYouSdkConfig.getInstance().getUserBean()!=null){
            thread.startPolling();
        }
    }

    /**
     *关闭轮询
     */
    public void stopPolling() {
        // Stops only when the thread reports it is polling, so calling this before startPolling or
        // twice in a row is a no-op.
        if (thread != null && thread.getPlollingState()) {
            thread.stopPolling();
        }
    }

    /**
     * 执行初始化操作
     *
     * @param mActivity
     */
    public void init(final Activity mActivity) {
        // Passes an empty cpid, which is then handed to the config check in the full init body.
        init(mActivity, "");
    }

    /**
     * Notch handling, thread creation, device adapter loading and storing the activity run on
     * every call; the rest runs only when the stored first-init flag is 0.
     */
    public void init(final Activity mActivity,String cpid) {

        //适配刘海屏与全面屏
        NotchScreenManager.getInstance().setDisplayInNotch(mActivity);

        // The polling thread is created by the first init call, even one that skips the full
        // body, and kept by later ones, so stopPolling can always reach the running one.
        if (thread == null) {
            thread = new PollingThread();
        }

        //载入设备接口
        try {
            // Any exception, including a class that is missing or does not implement
            // IQYDeviceAdapter, is printed and swallowed so init continues.
            iqyDeviceAdapter = (IQYDeviceAdapter) Class.forName("cn.tellevel.qysdk.QuYouDeviceAdapter").newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every init call stores its activity. Dialogs, permission requests and pushes use the
        // activity of the latest call.
        activity = mActivity;

        //初始化读取xml是否进行过初始化动作
        int initfrist = LwCommonUtils.getInt("initxml","initfrist",0);
        // Worked case: initApplication stores 0, the first init reads 0, stores 1 and runs the
        // body; a second init in the same process reads 1 and only repeats the steps before this
        // check.
        if(initfrist==0){

            // The flag is written before the gameId check, so after a failed check later init
            // calls skip the body until initApplication stores 0 again.
            LwCommonUtils.putInt("initxml","initfrist",1);

            FLogUtils.getInstance().e("YQSDK","游恰SDK执行初始化..");

            // An empty result from check(cpid) is treated as a bad gameId; the failure goes to the
            // init listener and none of the configuration below is loaded.
            if (QuYouSdkConfig.getInstance().check(cpid).isEmpty()) {
                getInstance().getInitListener().onFailed("gameId配置出错");
                FLogUtils.getInstance().e("初始化 gameId配置出错!");
                return;
            }

            //初始化本地游戏配置信息
            QyGameConfig.initConfig(mActivity);

            //初始化SDK配置信息
            QuYouSdkConfig.getInstance().init(mActivity);

            //各插件读取自己的扩展配置
            QuYouSdkManager.getInstance().init(mActivity);

            //设置cpid值
            QuYouSdkConfig.getInstance().initCPid(iqyDeviceAdapter, mActivity);


            //每次初始化的时候，将此次判断值初始化一下
            QuYouSdkConfig.getInstance().setRoleupInterfaceCall(false);
            //每次初始化的时候,重置角色id值
            QuYouSdkConfig.getInstance().setSubmitRoleId("");


            //判断是否允许提示和用户是否同意
            boolean isAllowFlag = QySPConfigManager.getGameIsPrivacyShow(mActivity);
            // The privacy dialog is shown only when the game enables it and the user has not yet
            // agreed; in every other case init goes straight to the network request.
            boolean isUserAgree = QySPConfigManager.getUserIsAllowPrivacy(mActivity);
            if (isAllowFlag && !isUserAgree) {
                new PrivacyDialog(mActivity).show();
            } else {
                initRequest();
            }

        }
    }

    /**
     * Runs at the start of both initPermission and initRequest, so device info is passed to the
     * config again on each of those calls, always with the latest activity.
     */
    private void initDevice() {
        QuYouSdkConfig.getInstance().initDevice(iqyDeviceAdapter, activity);
    }

    /**
     * Decision table: a non-empty stored record goes straight to initRequest; with an empty record
     * on Android M or later the game setting picks between the permission chain and recording
     * "false"; below M the record becomes "true". Each branch ends in initRequest, directly or
     * through the chain.
     */
    public void initPermission() {

        initDevice();

        // Holds "true" or "false" as written by this class; empty means no decision has been
        // recorded yet.
        String status = QySPConfigManager.getPermissionUserRecrod(activity);
        // Runtime permission prompts exist from API 23 (M); below it the method records "true"
        // without prompting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!status.isEmpty()) {
                initRequest();
            } else {
                if (QySPConfigManager.getGameRequestPermission(activity)) {
                    requestPermissionSdkNeed();
                } else {
                    // 记录
                    QySPConfigManager.setPermissionUserRecrod(activity, "false");
                    initRequest();
                }
            }
        }else{
            QySPConfigManager.setPermissionUserRecrod(activity, "true");
            initRequest();
        }
    }


    /**
     *请求SDK需要的权限，readPhoneState, write/readExternalStorage
     */
    private void requestPermissionSdkNeed(){

        // The two storage permissions are requested together as the second step, after the
        // phone-state step.
        String[] SDK_STORAGE_PERMISSION = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};


        // When true, an explanation dialog comes before each system request and its reject button
        // or cancel skips that request.
        boolean needShowTip = QySPConfigManager.getGamePermissionInstructions(activity);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        // Configured only in the needShowTip branch, and the callbacks show it only when
        // needShowTip is true, so it is always set up before it is shown.
        AlertDialog.Builder secondBuilder = new AlertDialog.Builder(activity);

        // Last step of the chain: writes the record, updates the storage flag only if a storage
        // permission appears in the list, then starts initRequest whether the request succeeded or
        // not.
        PermissionUtils.OpenPermissionCallback secondCallBack = new PermissionUtils.OpenPermissionCallback() {
            @Override
            public void onSuccess(List<String> permissions) {
                System.out.println("获取权限【成功】" + permissions.toString());

                QySPConfigManager.setPermissionUserRecrod(activity, "true");

                if(permissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE) || permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    QuYouSdkConfig.getInstance().canReadWriteSDcard = true;
                }
                initRequest();
            }

            @Override
            public void onFail(List<String> permissions) {
                System.out.println("获取权限【失败】" + permissions.toString());
                QySPConfigManager.setPermissionUserRecrod(activity, "false");

                if(permissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE) || permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    QuYouSdkConfig.getInstance().canReadWriteSDcard = false;
                }
                initRequest();
            }
        };

        // First step for phone state: writes the record, updates the phone-state flag only if that
        // permission is in the list, then moves to the storage step either through its dialog or
        // as a direct request. A denial here does not stop init.
        PermissionUtils.OpenPermissionCallback firstCallBack = new PermissionUtils.OpenPermissionCallback() {
            @Override
            public void onSuccess(List<String> permissions) {
                System.out.println("获取权限【成功】" + permissions.toString());
                // The storage step writes the record again, so the stored value ends up reflecting
                // it: phone state granted then storage denied leaves "false".
                QySPConfigManager.setPermissionUserRecrod(activity, "true");

                if(permissions.contains(Manifest.permission.READ_PHONE_STATE)){
                    QuYouSdkConfig.getInstance().canReadPhoneState = true;
                }
                if(needShowTip){
                    secondBuilder.show();
                }else{
                    PermissionUtils.requestPermission(activity, secondCallBack, SDK_STORAGE_PERMISSION);
                }
            }

            @Override
            public void onFail(List<String> permissions) {
                FLogUtils.getInstance().e("获取权限【失败】" + permissions.toString());
                QySPConfigManager.setPermissionUserRecrod(activity, "false");

                if(permissions.contains(Manifest.permission.READ_PHONE_STATE)){
                    QuYouSdkConfig.getInstance().canReadPhoneState = false;
                }

                if(needShowTip){
                    secondBuilder.show();
                }else{
                    PermissionUtils.requestPermission(activity, secondCallBack, SDK_STORAGE_PERMISSION);
                }
            }
        };

        // If the user rejects or cancels both explanation dialogs, no system request runs and no
        // record is written, so an empty record stays empty and the next initPermission call
        // enters this chain again.
        if(needShowTip){
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            int width = dm.widthPixels;

            builder.setTitle("设备信息收集说明");
            builder.setMessage("为方便您找回丢失的账号密码，实现查询历史账号功能，及读取设备唯一标识用于保障账号安全，我们将会收集您的设备信息");
            builder.setCancelable(true);
            builder.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //用户不开通读取设备硬件唯一标识
                    QuYouSdkConfig.getInstance().canReadPhoneState = false;
                    // Rejecting phone state still leads to the storage explanation, so both steps
                    // are always offered in turn.
                    secondBuilder.show();
                }
            });
            builder.setPositiveButton("下一步", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PermissionUtils.requestPermission(activity, firstCallBack, Manifest.permission.READ_PHONE_STATE);
                }
            });
            // 返回键或点击外部关闭，按拒绝处理
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    QuYouSdkConfig.getInstance().canReadPhoneState = false;
                    secondBuilder.show();
                }
            });


            secondBuilder.setTitle("存储权限说明");
            secondBuilder.setMessage("用于访问您的存储空间，向您提供保存注册时的账号密码到相册以及游戏资源缓存、更新、下载游戏资源包的服务");
            secondBuilder.setCancelable(true);
            secondBuilder.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //可以考虑是否走下一步，因为游戏不一定会使用sdk的资源更新
                    QuYouSdkConfig.getInstance().canReadWriteSDcard = false;
                    // Rejecting storage ends the chain here and init continues without it.
                    initRequest();
                }
            });

            secondBuilder.setPositiveButton("下一步", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PermissionUtils.requestPermission(activity, secondCallBack, SDK_STORAGE_PERMISSION);
                }
            });
            // 返回键或点击外部关闭，按拒绝处理
            secondBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    QuYouSdkConfig.getInstance().canReadWriteSDcard = false;
                    initRequest();
                }
            });

            // Only the first dialog is shown here; the second is shown from its buttons, its
            // cancel handler or firstCallBack.
            builder.show();

        }else{
            // 不显示说明弹窗，直接申请设备信息权限
            PermissionUtils.requestPermission(activity, firstCallBack, Manifest.permission.READ_PHONE_STATE);
        }
    }


    /**
     * 联网进行sdk初始化
     */
    public void initRequest() {

        // Device info is refreshed before the request parameters are built.
        initDevice();

        HttpUtils.getInstance().post(QuYouSdkConfig.getInstance().getBaseUrl(),
                HttpParameter.initParameter(),
                new HttpRespListener() {
                    @Override
                    public boolean onSuccess(String content) {
                        //数据处理
                        if (DealRespData.dealInitData(content)) {
                            // Only an init response accepted by dealInitData gets this far; the
                            // plugin name read from the config picks the channel adapter, which
                            // becomes non-null here. A rejected response leaves the adapter as it
                            // was and this method calls no listener.
                            String pluginName = QuYouSdkConfig.getInstance().getPluginName();
                            iqyChannelAdapter = QuYouSdkManager.getInstance().getChannelAdapter(pluginName);
                            // The channel is told init succeeded before its switch-user handling
                            // is registered.
                            iqyChannelAdapter.initSuccess(activity);
                            iqyChannelAdapter.setSwitchUser(activity);
                        }
                        return false;
                    }

                    @Override
                    public void onFail(String err) {
                        FLogUtils.getInstance().e("初始化配置出错!" + err);
                        // A failed request leaves the channel adapter null, so later login, pay
                        // and similar calls keep reporting init failure until a request succeeds.
                        getInstance().getInitListener().onFailed(err);
                    }
                });
    }



    /**
     * 执行登录操作
     *
     * @param mActivity
     */
    public void login(Activity mActivity) {
        System.out.println("调用Login()!");
        // A missing adapter is reported through the init listener, not the login listener, because
        // it means init has not completed.
        if (iqyChannelAdapter==null) {
            getInstance().getInitListener().onFailed("初始化失败，IQYChannelAdapter为空");
            return;
        }
        iqyChannelAdapter.login(mActivity);
    }

    /**
     * 执行注销操作
     *
     * @param mActivity
     */
    public void logout(Activity mActivity) {
        FLogUtils.getInstance().e("调用logout()!");
        if (iqyChannelAdapter==null) {
            getInstance().getInitListener().onFailed("初始化失败，IQYChannelAdapter为空");
            return;
        }
        iqyChannelAdapter.loginOut(mActivity);
    }


    /**
     * 支付
     *
     * @param mActivity
     * @param order
     */
    public void pay(Activity mActivity, OrderBean order,GameRoleBean role) {

        // The checks run in a fixed order and the first failure stops the call: adapter, order,
        // role, role-report flag, empty role id, role id mismatch. Each failure after the adapter
        // check goes to the pay listener with the order id and also shows an alert dialog.
        FLogUtils.getInstance().e("上游传入支付订单信息:" + order);

        FLogUtils.getInstance().e("上游传入支付角色信息:" + role);

        if (iqyChannelAdapter==null) {
            getInstance().getInitListener().onFailed("初始化失败，IQYChannelAdapter为空");
            showSdkAlertTips("请等待初始化成功后，再调用支付接口");
            return;
        }
        
        if (order==null) {
            // No order exists yet, so the literal "404" fills the order id argument.
            getInstance().getPayListener().onFailed("404", "订单对象为空");
            showSdkAlertTips("pay:订单对象为空");
            return;
        }
        String orderId = order.getGameOrderId();
        if (role==null) {
            getInstance().getPayListener().onFailed(orderId,"角色对象为空");
            showSdkAlertTips("pay:角色对象为空");
            return;
        }
        FLogUtils.getInstance().d("订单角色：" + role.toString());
        /** 先判断是否调用了角色上报接口,若没有，则无法执行支付操作 */
        if (!QuYouSdkConfig.getInstance().isRoleupInterfaceCall()){
            getInstance().getPayListener().onFailed(orderId, "未调用角色上报接口");
            showSdkAlertTips("pay:未调用角色上报接口");
            return;
        }

        /** 判断支付时的角色id和调用角色上报的角色id是否一致,若不一致则取消支付操作 */
        String roleID = role.getGameRoleID();
        //a.若角色id为空，则取消支付操作
        if (roleID.isEmpty()){
            getInstance().getPayListener().onFailed(orderId,"角色ID为空");
            showSdkAlertTips("pay:角色ID为空");
            return;
        }
        //b.若角色id与上次上报的不一致，则取消支付操作
        String roleupId = QuYouSdkConfig.getInstance().getSubmitRoleId();
        // The role id must equal the last id accepted by updateGameRole. Init resets
        // that id to "", so a role has to be reported again after each full init.
        if ((roleupId.isEmpty())||(!roleID.equals(roleupId))){
            getInstance().getPayListener().onFailed(orderId,"角色ID不匹配");
            showSdkAlertTips("支付接口的角色ID与角色上报的不匹配，请检查");
            return;
        }

        /** 将角色缺失及为空的字段填入默认值 */
        String vipLevel = role.getVipLevel();
        String gameBalance = role.getGameBalance();
        String partyName = role.getPartyName();
        String create = role.getRoleCreateTime();
        String partyId = role.getPartyId();
        String gender = role.getGameRoleGender();
        String power = role.getGameRolePower();
        String partyRoleId = role.getPartyRoleId();
        String partyRoleName = role.getPartyRoleName();
        String professionId = role.getProfessionId();
        String prof = role.getProfession();
        String friendList = role.getFriendlist();
        role.setVipLevel(TextUtils.isEmpty(vipLevel) ? "-1" : vipLevel);
        role.setGameBalance(TextUtils.isEmpty(gameBalance) ? "-1" : gameBalance);
        role.setPartyName(TextUtils.isEmpty(partyName) ? "default" : partyName);
        role.setRoleCreateTime(TextUtils.isEmpty(create) ? "-1" : create);
        role.setPartyId(TextUtils.isEmpty(partyId) ? "-1" : partyId);
        role.setGameRoleGender(TextUtils.isEmpty(gender) ? "default" : gender);
        role.setGameRolePower(TextUtils.isEmpty(power) ? "-1" : power);
        role.setPartyRoleId(TextUtils.isEmpty(partyRoleId) ? "-1" : partyRoleId);
        role.setPartyRoleName(TextUtils.isEmpty(partyRoleName) ? "default" : partyRoleName);
        role.setProfessionId(TextUtils.isEmpty(professionId) ? "-1" : professionId);
        role.setProfession(TextUtils.isEmpty(prof) ? "default" : prof);
        role.setFriendlist(TextUtils.isEmpty(friendList) ? "default" : friendList);

        /** 执行支付操作 */
        iqyChannelAdapter.pay(mActivity, order,role);
    }

    /**
     * Uses the activity stored by the latest init call.
     */
    void showSdkAlertTips(String msg){
        // Both buttons pass a null listener and only dismiss; activity must be non-null, which
        // needs at least one init call.
        new AlertDialog.Builder(activity)
                .setTitle("SDK 对接提示")
                .setMessage(msg)
                .setPositiveButton("确定",null)
                .setNegativeButton("取消",null).show();
    }

    /**
     * 退出游戏
     * @param mActivity
     */
    public void exit(Activity mActivity) {
        // Same init-listener failure as login when the channel is not ready.
        if (iqyChannelAdapter==null) {
            getInstance().getInitListener().onFailed("初始化失败，IQYChannelAdapter为空");
            return;
        }
        iqyChannelAdapter.exit(mActivity);
    }

    /**
     * setGameRole
     * @param mActivity
     * @param gameRoleBean
     */
    public void setGameRole(final Activity mActivity, final GameRoleBean gameRoleBean) {

        /** 设置调用标识为true，以便后续执行支付操作时判断 */
        QuYouSdkConfig.getInstance().setRoleupInterfaceCall(true);

        // The role-report flag is already true at this point even if this check fails.
        if (iqyChannelAdapter==null) {
            getInstance().getInitListener().onFailed("初始化失败，IQYChannelAdapter为空");
            return;
        }

        /** 向服务器角色上报 */
        updateGameRole(mActivity,gameRoleBean, new HttpRespListener() {
            @Override
            public boolean onSuccess(String content) {
                // content is the string built by updateGameRole from the server's createRole
                // value, so only "true" marks the role as newly created.
                if (!TextUtils.isEmpty(content) && "true".equals(content)){
                    /** 如果创建（true）新的角色，则标记为新角色*/
                    gameRoleBean.setCreateRole(true);
                }
                /** 通知渠道执行角色上报操作 */
                iqyChannelAdapter.updateGameRole(mActivity,gameRoleBean);
                /** 返回给上游游戏方*/
                getInstance().getGameRoleListener().onSuccess();

                // The channel is updated before the game listener hears of success.
                return false;
            }

            // A failed upload still forwards the role to the channel, and only then tells the game
            // it failed.
            @Override
            public void onFail(String err) {
                /** 向服务器角色上报失败，通知渠道执行角色上报操作 */
                iqyChannelAdapter.updateGameRole(mActivity,gameRoleBean);
                /** 返回给上游游戏方*/
                getGameRoleListener().onFailed(err);
            }
        });
    }

    //角色上报（上传）
    public void updateGameRole(final Activity mActivity, final GameRoleBean gameRoleBean, final HttpRespListener listener) {
        /**判断用户是否已登录*/
        if (QuYouSdkConfig.getInstance().getUserBean() == null) {
            getInstance().getGameRoleListener().onFailed("请登录");
            return;
        }
        if (gameRoleBean == null) {
            getInstance().getGameRoleListener().onFailed("角色对象为空，请检查");
            showSdkAlertTips("setGameRole:角色对象为空，请检查");
            return;
        }
        FLogUtils.getInstance().d("角色上报," + gameRoleBean);

        /** 判断是否缺少角色id */
        String roleId = gameRoleBean.getGameRoleID();
        //a.判断角色id是否为空
        if (roleId.isEmpty()){
            getInstance().getGameRoleListener().onFailed("角色ID为空，请检查");
            showSdkAlertTips("setGameRole:角色ID为空，请检查");
            return;
        }

        /**将此次的角色id记录下来，支付时用于校验角色id是否匹配*/
        QuYouSdkConfig.getInstance().setSubmitRoleId(roleId);

        /**本地缓存角色id*/
        LwCommonUtils.putString("data", "roleId", roleId);

        /**执行角色上报操作*/
        HttpUtils.getInstance().post(QuYouSdkConfig.getInstance().getRoleUrl(),
                HttpParameter.upGameRoleParameter(gameRoleBean),
                new HttpRespListener() {
                    @Override
                    public boolean onSuccess(String content) {
                        // Worked case: a response of code 200 with data holding createRole true
                        // calls listener.onSuccess("true"); a missing data or createRole key
                        // throws, which the outer catch turns into "角色上报结果解析出错".
                        int code;
                        try {
                            JSONObject data = new JSONObject(content);
                            code = data.getInt("code");
                            if (code == 200) {
                                //解析data数据
                                JSONObject dt = data.getJSONObject("data");
                                //解析角色上报是否为新角色
                                boolean  createRole = dt.getBoolean("createRole");
                                //返回给游戏方
                                listener.onSuccess(String.valueOf(createRole));

                                /**.解析pushTitle,pushLogo,pushUrl字段*/
                                String pushTitle="您有一条新消息",pushLogo,pushUrl=null,pushType="";
                                // Defaults: a fixed title, an empty logo, a null url and an empty
                                // type. Type "1" shows a tip at the top of the activity, "2" shows
                                // it on the float menu, any other value shows nothing.
                                if (dt.has("pushTitle")){
                                    pushTitle =dt.getString("pushTitle");
                                }
                                pushLogo = dt.has("pushLogo") ? dt.getString("pushLogo"):"";
                                if (dt.has("pushUrl")) {
                                    pushUrl = dt.getString("pushUrl");
                                }
                                if (dt.has("pushType")){
                                    pushType = dt.getString("pushType");
                                }
                                // The upload has already succeeded: a push that cannot be shown
                                // is only logged, as for the heartbeat.
                                try {
                                    if ("1".equals(pushType)){
                                        LwCommonUtils.showTipsOnTop(QuYouSdk.getInstance().getActivity(),pushTitle,pushUrl);
                                    } else if("2".equals(pushType)){
                                        //调用显示到悬浮球的方法
                                        QuYouSdkConfig.getInstance().getLwFloatMenu().callShowFloatMsg(pushLogo,pushTitle,pushUrl);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Any code other than 200 counts as a failed upload.
                                listener.onFail("角色上报失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onFail("角色上报结果解析出错");
                        }
                        return false;
                    }

                    @Override
                    public void onFail(String err) {
                        // Transport failures reach the caller's listener unchanged.
                        listener.onFail(err);
                    }
                });
    }


    /**
     * Resetting the stored flag to 0 here is what lets the first init after the application starts
     * run its full body; without this call a stored 1 makes init skip it.
     */
    public void initApplication(Application application) {
        //每次进入到application里重置为0
        LwCommonUtils.putInt("initxml","initfrist",0);
        QuYouSdkManager.getInstance().onInitApplication(application);
    }

    /**
     * The only place the context field is assigned.
     */
    public void attachBaseContext(Context context) {
        this.context = context;
        QuYouSdkManager.getInstance().attachBaseContext(context);
    }


    /**
     * This and the lifecycle methods below forward to QuYouSdkManager unchanged and touch no state
     * of this class.
     */
    public void onCreate(Activity activity, boolean isLandscape) {
        QuYouSdkManager.getInstance().onCreate(activity, isLandscape);
    }


    public void onPause(Activity activity) {
        QuYouSdkManager.getInstance().onPause(activity);
    }

    public void onResume(Activity activity) {
        QuYouSdkManager.getInstance().onResume(activity);
    }

    public void onStop(Activity activity) {
        QuYouSdkManager.getInstance().onStop(activity);
    }

    public void onRestart(Activity activity) {
        QuYouSdkManager.getInstance().onRestart(activity);
    }

    public void onStart(Activity activity) {
        QuYouSdkManager.getInstance().onStart(activity);
    }

    public void onDestroy(Activity activity) {
        QuYouSdkManager.getInstance().onDestroy(activity);
    }


    /**
     * Forwarded so the manager can react to intents delivered to an already running activity.
     */
    public void onNewIntent(Intent intent) {
        QuYouSdkManager.getInstance().onNewIntent(intent);
    }

    /**
     * Results of activities the SDK started arrive here and are passed on with their request and
     * result codes.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        QuYouSdkManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }


    /**
     * Returns the activity of the latest init call, or null before init; the type "1" push in
     * updateGameRole reads it.
     */
    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return context;
    }

    public ExitListener getExitListener() {
        return exitListener;
    }

    /**
     * Setters returning the instance can be chained; setAdsListener and setGameRoleListener return
     * void and cannot.
     */
    public QuYouSdk setExitListener(ExitListener exitListener) {
        this.exitListener = exitListener;
        return quYouSdk;
    }

    /**
     * Read by every path that reports a missing channel adapter or a failed init.
     */
    public InitListener getInitListener() {
        return initListener;
    }

    public QuYouSdk setInitListener(InitListener initListener) {
        this.initListener = initListener;
        return quYouSdk;
    }

    public AdsListener getAdsListener() {
        return adsListener;
    }

    public void setAdsListener(AdsListener adsListener) {
        this.adsListener = adsListener;
    }

    public LoginListener getLoginListener() {
        return loginListener;
    }

    public QuYouSdk setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
        return quYouSdk;
    }

    public LogoutListener getLogoutListener() {
        return logoutListener;
    }

    public QuYouSdk setLogoutListener(LogoutListener logoutListener) {
        this.logoutListener = logoutListener;
        return quYouSdk;
    }

    public PayListener getPayListener() {
        return payListener;
    }

    public QuYouSdk setPayListener(PayListener payListener) {
        this.payListener = payListener;
        return quYouSdk;
    }

    public SwitchAccountListener getSwitchAccountListener() {
        return switchAccountListener;
    }

    public QuYouSdk setSwitchAccountListener(SwitchAccountListener switchAccountListener) {
        this.switchAccountListener = switchAccountListener;
        return quYouSdk;
    }

    public GameRoleListener getGameRoleListener() {
        return gameRoleListener;
    }

    public void setGameRoleListener(GameRoleListener gameRoleListener) {
        this.gameRoleListener = gameRoleListener;
    }

}
