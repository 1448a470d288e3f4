/*
 * Connects the QuYou SDK's channel hooks to the KyzhLib SDK. A KyzhLib login passes its token and
 * uid to mLogin2Server, which checks them with the QuYou server. The result goes to the login or
 * the switch-account listener, chosen by isPlatformSwitch. pay first creates an order on the
 * server, then pays either through KyzhLib or in an H5 dialog, depending on the response code.
 */
package cn.tellevel.union.plugin;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.tellevel.qysdk.QuYouSdk;
import cn.tellevel.qysdk.QuYouSdkConfig;
import cn.tellevel.qysdk.adapter.IQYChannelAdapter;
import cn.tellevel.qysdk.bean.GameRoleBean;
import cn.tellevel.qysdk.bean.OrderBean;
import cn.tellevel.qysdk.bean.UserBean;
import cn.tellevel.qysdk.dialogs.InitDialog;
import cn.tellevel.qysdk.dialogs.PayDialog;
import cn.tellevel.qysdk.dialogs.UpdateDialog;
import cn.tellevel.qysdk.http.HttpParameter;
import cn.tellevel.qysdk.http.HttpRespListener;
import cn.tellevel.qysdk.http.HttpUtils;
import cn.tellevel.qysdk.utils.FLogUtils;
import cn.tellevel.qysdk.utils.JsonParser;
import cn.tellevel.qysdk.utils.LwCommonUtils;
import cn.tellevel.qysdk.utils.LwFloatMenuBuilder;
import cn.tellevel.qysdk.utils.LwResUtils;

import com.kyzh.sdk2.init.KyzhLib;
import com.kyzh.sdk2.listener.AccountListener;
import com.kyzh.sdk2.listener.GuestLoginListener;
import com.kyzh.sdk2.listener.InitListener;
import com.kyzh.sdk2.listener.LogoutListener;
import com.kyzh.sdk2.listener.PayListener;

import java.util.Map;

import org.json.JSONObject;

public class UnionQYChannelAdapter implements IQYChannelAdapter {

	/**
	 * Only the account-change callback registered in setSwitchUser sets this. Every outcome branch
	 * of mLogin2Server clears it before notifying, so one server check after a platform switch
	 * goes to the switch-account listener.
	 */
	private boolean isPlatformSwitch = false; // 是否平台切换账号

	@Override
	public void initSuccess(Activity activity) {
		// The notice dialog appears only when the flag is exactly 1. The update dialog appears
		// when an update URL is present; TextUtils.isEmpty treats null as absent.
		if (QuYouSdkConfig.getInstance().getIsNotice() == 1) {
			new InitDialog(activity).show();
		}

		if (!TextUtils.isEmpty(QuYouSdkConfig.getInstance().getUpdateUrl())) {
			new UpdateDialog(activity).show();
		}

		QuYouSdkConfig.getInstance().setLwFloatMenu(new LwFloatMenuBuilder(activity).setLogoRes(LwResUtils.getDrawableRes("lw_logo")).setDefOffsetY(50).setViewAlpha(0.6f)
				.setRotateLogo(true).build());

		// A missing APPID or LOGKEY makes getString throw. The catch below turns that into an init
		// failure instead of starting KyzhLib.
		JSONObject jo = JsonParser.stringToJsonObject(QuYouSdkConfig.getInstance().getSdk());
		try {
			String appId = jo.getString("APPID");
			String logKey = jo.getString("LOGKEY");
			KyzhLib.init(QuYouSdk.getInstance().getActivity(), appId, logKey, "", true, true, new InitListener() {// 初始化 监听
						@Override
						public void success() {
							QuYouSdk.getInstance().getInitListener().onSuccess();
							Toast.makeText(QuYouSdk.getInstance().getActivity(), "初始化成功", Toast.LENGTH_SHORT).show();
							FLogUtils.getInstance().e("bj94w", "初始化成功");
						}

						@Override
						public void error() {
							QuYouSdk.getInstance().getInitListener().onFailed("第三方SDK初始化失败!");
							FLogUtils.getInstance().e("bj94w", "初始化失败");
						}
					}
			);
		} catch (Exception e) {
			e.printStackTrace();
			QuYouSdk.getInstance().getInitListener().onFailed("第三方SDK配置出错!");
		}
	}

	@Override
	public void login(Activity activity) {
		FLogUtils.getInstance().e("UnionQYChannelAdapter: login");
		// The KyzhLib token and uid are not handed to the game directly; mLogin2Server must first
		// check them and build the UserBean.
		KyzhLib.startLogin(new AccountListener() {
			@Override
			public void success(String token, String uid) {
				Log.e("success: ", uid);
				mLogin2Server(token, uid);
			}

			@Override
			public void error(String error) {
				Log.e("success: ", error);
				// Login failures from KyzhLib skip the server check and reach the login listener
				// with KyzhLib's message unchanged.
				QuYouSdk.getInstance().getLoginListener().onFailed(error);
			}
		});
	}

	@Override
	public void loginOut(Activity activity) {
		FLogUtils.getInstance().e("UnionQYChannelAdapter: loginOut");
		KyzhLib.logOut(new LogoutListener() {
			@Override
			public void success() {
				Log.e("TAG", "success: ");
				Toast.makeText(QuYouSdk.getInstance().getActivity(), "退出成功", Toast.LENGTH_SHORT).show();
				// The stored user is cleared before the logout listener runs, so the game sees no
				// user when it is notified.
				QuYouSdkConfig.getInstance().setUserBean(null);
				QuYouSdk.getInstance().getLogoutListener().onSuccess();
			}

			@Override
			public void error(String error) {
				Toast.makeText(QuYouSdk.getInstance().getActivity(), error, Toast.LENGTH_SHORT).show();
				QuYouSdk.getInstance().getLogoutListener().onFailed(error);
			}
		});
	}

	@Override
	public void exit(Activity activity) {
		QuYouSdk.getInstance().getExitListener().onSuccess();
	}

	@Override
	public void setSwitchUser(Activity activity) {
		FLogUtils.getInstance().e("UnionQYChannelAdapter: setSwitchUser");
		// This only registers a callback for KyzhLib account changes. success sets
		// isPlatformSwitch to reroute the next server check, while error only logs and leaves the
		// flag as it was.
		KyzhLib.setChangeAmountListener(new LogoutListener() {

			@Override
			public void success() {
				Log.e("TAG", "success: ");
				Toast.makeText(QuYouSdk.getInstance().getActivity(), "账号切换成功", Toast.LENGTH_SHORT).show();
				isPlatformSwitch = true;
			}

			@Override
			public void error(String error) {
				Log.e("TAG", "success: ");
			}
		});
	}

	@Override
	public void updateGameRole(Activity activity, GameRoleBean gameRoleBean) {
		// Role data goes to KyzhLib with a fixed "0" in the fourth position, and the outcome is
		// ignored because both callbacks are empty.
		KyzhLib.pushRoleInfo(
				gameRoleBean.getGameRoleName(),
				gameRoleBean.getGameRoleID(),
				gameRoleBean.getLevel(),
				"0",
				gameRoleBean.getServerID(),
				gameRoleBean.getServerName(),
				new GuestLoginListener() {
					@Override
					public void success() {

					}
					@Override
					public void error(String error) {

					}
				}
		);
	}

	private OrderBean orderBean;

	@Override
	public void pay(final Activity activity, final OrderBean orderBean, final GameRoleBean gameRoleBean) {
		this.orderBean = orderBean;
		// The base parameters are extended with the order and role fields. goodsCount becomes a
		// string, and tm is the current time in whole seconds, so 1234567 ms gives "1234".
		Map<String, Object> map = HttpParameter.baseParameter();
		map.put("amount", orderBean.getAmount());
		map.put("gameOrderId", orderBean.getGameOrderId());
		map.put("gameRoleID", gameRoleBean.getGameRoleID());
		map.put("goodsID", orderBean.getGoodsID());
		map.put("goodsName", orderBean.getGoodsName());
		map.put("goodsCount", orderBean.getGoodsCount() + "");
		map.put("goodsDesc", orderBean.getGoodsDesc());
		map.put("extrasParams", orderBean.getExtrasParams());
		map.put("tm", (System.currentTimeMillis() / 1000) + "");
		String payUrl = QuYouSdkConfig.getInstance().getCreatePayUrl();
		HttpUtils.getInstance().post(payUrl, map, new HttpRespListener() {
			@Override
			public boolean onSuccess(String result) {
				try {
					JSONObject jo = new JSONObject(result);
					int state = jo.getInt("code");
					// Code 200 means the server made an order for KyzhLib to pay. optString yields
					// an empty string when orderid or amount is missing, and the server's amount
					// is what startPay receives.
					if (state == 200) {// 第三方订单，需要客户端自己处理订单
						String data = jo.optString("data");
						JSONObject jsonObject = new JSONObject(data);
						String orderid = jsonObject.optString("orderid");
						String amount = jsonObject.optString("amount");
						// On success, the pay listener gets KyzhLib's order id together with the
						// game's order id, read from the final parameter captured here.
						KyzhLib.startPay(QuYouSdk.getInstance().getActivity(), orderid, gameRoleBean.getServerID(), amount, gameRoleBean.getGameRoleID(), "extinfo", new PayListener() {
							@Override
							public void success(String orderId) {
								QuYouSdk.getInstance().getPayListener().onSuccess(orderId, orderBean.getGameOrderId(), "");
							}

							@Override
							public void error(String error) {
								QuYouSdk.getInstance().getPayListener().onFailed(orderBean.getGameOrderId(), error);
							}
						});
					} else if (state == 300) {// H5支付
						String data = jo.optString("data");
						JSONObject jsonObject = new JSONObject(data);
						String payUrl = jsonObject.optString("payUrl");
						QuYouSdkConfig.getInstance().setPayUrl(payUrl);
						PayDialog payDialog = new PayDialog(activity);
						payDialog.setData(orderBean, gameRoleBean);
						payDialog.show();
					} else {
						FLogUtils.getInstance().e("请求失败,state=" + state + "\n错误提示:" + jo.getString("msg"));
						QuYouSdk.getInstance().getInitListener().onFailed("请求失败,state=" + state + "\n" + "错误提示:" + jo.getString("msg"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					QuYouSdk.getInstance().getInitListener().onFailed("解析数据失败");
				}
				return false;
			}

			@Override
			public void onFail(String err) {
				FLogUtils.getInstance().e("联运支付配置出错!" + err);
				QuYouSdk.getInstance().getInitListener().onFailed(err);
			}
		});
	}

	/**
	 * Sends uid, with the token as sessionid, to the check-user URL and turns a successful answer
	 * into the UserBean stored in the config.
	 */
	private void mLogin2Server(String token, final String uid) {
		Map<String, Object> map = HttpParameter.baseParameter();
		map.put("uid", uid);
		map.put("sessionid", token);
		String checkUserUrl = QuYouSdkConfig.getInstance().getCheckUserUrl();
		HttpUtils.getInstance().post(checkUserUrl, map, new HttpRespListener() {
			@Override
			public boolean onSuccess(String result) {
				try {
					JSONObject jo = new JSONObject(result);
					int state = jo.getInt("code");
					// msg is read before the code is checked, so a response without msg ends in
					// the catch branch even when the code is 200.
					String message = jo.getString("msg");
					if (200 == state) {
						String data = jo.getString("data");
						JSONObject joData = new JSONObject(data);
						String sid = joData.getString("sid");
						String stoken = joData.getString("stoken");
						boolean isReg = joData.getBoolean("isreg");
						// When isreg is true, the server also returns u and p, which are saved as
						// account and password under "data" through LwCommonUtils.
						if (isReg) {
							String u = joData.getString("u");
							String p = joData.getString("p");
							LwCommonUtils.putString("data", "account", u);
							LwCommonUtils.putString("data", "password", p);
						}
						// sid becomes the user id, and stoken fills both token fields.
						UserBean userBean = new UserBean();
						userBean.setuID(sid);
						userBean.setToken(stoken);
						userBean.setUserToken(stoken);
						QuYouSdkConfig.getInstance().setUserBean(userBean);
						// The flag picks the listener and is cleared before notifying. The
						// failure, parse-error and transport-failure branches repeat this routing,
						// each with its own message.
						if (isPlatformSwitch) {
							isPlatformSwitch = false;
							QuYouSdk.getInstance().getSwitchAccountListener().onSuccess(userBean);
						} else {
							QuYouSdk.getInstance().getLoginListener().onSuccess(userBean);
						}
					} else {
						if (isPlatformSwitch) {
							isPlatformSwitch = false;
							QuYouSdk.getInstance().getSwitchAccountListener().onFailed("请求失败,state=" + state + "提示:" + message);
						} else {
							QuYouSdk.getInstance().getLoginListener().onFailed("请求失败,state=" + state + "提示:" + message);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (isPlatformSwitch) {
						isPlatformSwitch = false;
						QuYouSdk.getInstance().getSwitchAccountListener().onFailed("YQSDK解析数据失败");
					} else {
						QuYouSdk.getInstance().getLoginListener().onFailed("YQSDK解析数据失败");
					}
				}
				return false;
			}

			@Override
			public void onFail(String errorMsg) {
				if (isPlatformSwitch) {
					isPlatformSwitch = false;
					QuYouSdk.getInstance().getSwitchAccountListener().onFailed("切换账号失败：" + errorMsg);
				} else {
					QuYouSdk.getInstance().getLoginListener().onFailed("登录失败：" + errorMsg);
				}
			}
		});
	}
}
