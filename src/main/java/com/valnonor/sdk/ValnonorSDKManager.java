/*
 * Drives login, quick registration, payment, role reporting and the float button for the game,
 * after reading the game id and server address from the manifest meta-data into
 * ValnonorSDKAppService. Every server call goes through request, which builds a GET URL from the
 * action, gameid and name/value pairs, reads the JSON reply on a new thread and hands it to an
 * Answer on the activity's UI thread. A successful login saves the account in UserLoginDao and in
 * ValnonorSDKAppService.loginInfo. Payment, role reporting and the float button all check that
 * login first, and recycle clears it again.
 */
package com.valnonor.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.valnonor.sdk.database.UserLoginDao;
import com.valnonor.sdk.domain.LoginErrorMsg;
import com.valnonor.sdk.domain.LoginInfo;
import com.valnonor.sdk.domain.LogincallBack;
import com.valnonor.sdk.domain.OnLoginListener;
import com.valnonor.sdk.domain.OnPaymentListener;
import com.valnonor.sdk.domain.PaymentCallbackInfo;
import com.valnonor.sdk.domain.PaymentErrorMsg;
import com.valnonor.sdk.floatwindow.FloatWindowManager;
import com.valnonor.sdk.util.Logger;
import com.valnonor.sdk.util.MResource;
import com.valnonor.sdk.view.LoginDialog;

import org.json.JSONObject;

import java.net.URL;
import java.util.Scanner;

//SDK入口：登录、支付、角色上报、悬浮窗
public class ValnonorSDKManager {
	//SDK的本地设置
	public static final String PREFS = "valnonor_sdk";
	//注册成功后不再显示账号对话框
	public static final String NO_LONGER = "noLonger";

	/**
	 * Created lazily by getInstance; the tests reset it to null by reflection so that each test
	 * builds it again.
	 */
	private static ValnonorSDKManager instance;
	/**
	 * The application context from getInstance, passed to FloatWindowManager so the overlay does
	 * not depend on any one activity.
	 */
	private Context context;

	//SDK服务器的应答
	private interface Answer {
		/**
		 * Runs on the UI thread; after a network or parse failure it receives an empty JSONObject,
		 * so optInt("code", -1) yields -1 and every caller treats that as failure.
		 */
		void on(JSONObject json);
	}

	/**
	 * Only the first call's context is used; later calls ignore their argument and return the same
	 * instance.
	 */
	public static ValnonorSDKManager getInstance(Context context) {
		if (instance == null) {
			instance = new ValnonorSDKManager(context.getApplicationContext());
		}
		return instance;
	}

	private ValnonorSDKManager(Context context) {
		this.context = context;
		try {
			// String.valueOf also copes with a numeric value such as 1001, which the manifest
			// parser stores as an Integer; an absent key becomes the text "null".
			Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			ValnonorSDKAppService.gameId = String.valueOf(meta.get("VALNONOR_GAMEID"));
			ValnonorSDKAppService.server = meta.getString("VALNONOR_SERVER");
		} catch (PackageManager.NameNotFoundException e) {
			// On failure gameId and server keep their previous values, which are null on a first
			// run.
			Logger.msg("ValnonorSDKManager: " + e);
		}
	}

	//登录：quickLogin且有保存的账号时直接登录，否则显示登录框
	public void showLogin(final Activity activity, boolean quickLogin, final OnLoginListener listener) {
		LoginInfo last = UserLoginDao.getInstance(activity).getLastUser();
		// Quick login reuses the saved credentials and shows no dialog.
		if (quickLogin && last.username != null) {
			login(activity, last.username, last.password, false, listener);
			return;
		}
		View view = LayoutInflater.from(activity).inflate(MResource.getIdByName(activity, "layout", "valnonor_login"), null);
		final EditText etUsername = (EditText) view.findViewById(MResource.getIdByName(activity, "id", "et_username"));
		final EditText etPwd = (EditText) view.findViewById(MResource.getIdByName(activity, "id", "et_pwd"));
		// Both buttons get null listeners here and real ones after show, because the buttons exist
		// only after show and a listener set this way keeps the dialog open when input is
		// rejected.
		final AlertDialog dialog = new AlertDialog.Builder(activity)
				.setTitle("登录")
				.setView(view)
				.setCancelable(false)
				.setPositiveButton("登录", null)
				.setNeutralButton("快速注册", null)
				.create();
		dialog.show();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String username = etUsername.getText().toString().trim();
				String pwd = etPwd.getText().toString().trim();
				// Trimmed, so spaces alone count as empty; the dialog stays open for another try.
				if (username.isEmpty() || pwd.isEmpty()) {
					Toast.makeText(activity, "账号或密码不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				dialog.dismiss();
				login(activity, username, pwd, false, listener);
			}
		});
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Register sends only gameid; on code 0 the server's generated username and
				// password are logged in with registered set to true.
				request(activity, "register", new Answer() {
					@Override
					public void on(JSONObject json) {
						if (json.optInt("code", -1) == 0) {
							login(activity, json.optString("username"), json.optString("password"), true, listener);
						} else {
							loginError(activity, json, listener);
						}
					}
				});
			}
		});
	}

	private void login(final Activity activity, final String username, final String pwd, final boolean registered, final OnLoginListener listener) {
		request(activity, "login", new Answer() {
			@Override
			public void on(JSONObject json) {
				if (json.optInt("code", -1) != 0) {
					loginError(activity, json, listener);
					return;
				}
				UserLoginDao dao = UserLoginDao.getInstance(activity);
				// Insert or update keeps one saved row per username, holding the latest password.
				if (!dao.hasUser(username)) {
					dao.insertUser(username, pwd);
				} else {
					dao.updateUser(username, pwd);
				}
				LoginInfo info = new LoginInfo();
				info.username = username;
				info.password = pwd;
				// Set before the listener runs, so the game may call showPay or setRoleDate from
				// loginSuccess.
				ValnonorSDKAppService.loginInfo = info;

				LogincallBack result = new LogincallBack();
				result.username = username;
				result.sign = json.optString("sign");
				result.logintime = json.optLong("logintime");
				listener.loginSuccess(result);

				//快速注册：显示新账号和密码
				if (registered && !activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(NO_LONGER, false)) {
					Intent intent = new Intent(activity, LoginDialog.class);
					intent.putExtra("username", username);
					intent.putExtra("pwd", pwd);
					activity.startActivity(intent);
				}
			}
		}, "username", username, "password", pwd);
	}

	private void loginError(Activity activity, JSONObject json, OnLoginListener listener) {
		// An empty reply from a failed request has no msg, so the user sees the default text and
		// the code is -1.
		String msg = json.optString("msg", "网络错误");
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		listener.loginError(new LoginErrorMsg(json.optInt("code", -1), msg));
	}

	//支付：确认后把订单发到SDK服务器
	public void showPay(final Activity activity, final String roleId, final String money, final String zoneId, final String productName,
			String productDesc, final String customInfo, final OnPaymentListener listener) {
		if (ValnonorSDKAppService.loginInfo == null) {
			listener.paymentError(new PaymentErrorMsg(-1, "请先登录"));
			return;
		}
		new AlertDialog.Builder(activity)
				.setTitle("支付")
				.setMessage(productName + "（" + productDesc + "）：" + money + "元")
				.setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The money passed in is echoed back in the success info; the reply
						// supplies only msg.
						request(activity, "pay", new Answer() {
							@Override
							public void on(JSONObject json) {
								if (json.optInt("code", -1) == 0) {
									PaymentCallbackInfo info = new PaymentCallbackInfo();
									info.money = money;
									info.msg = json.optString("msg");
									listener.paymentSuccess(info);
								} else {
									listener.paymentError(new PaymentErrorMsg(json.optInt("code", -1), json.optString("msg", "网络错误")));
								}
							}
						}, "username", ValnonorSDKAppService.loginInfo.username, "roleid", roleId, "serverid", zoneId,
								"money", money, "productname", productName, "custominfo", customInfo);
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}

	//上报当前账号的角色
	public void setRoleDate(Activity activity, String roleId, String roleName, String roleLevel, String zoneId, String zoneName, String extra) {
		if (ValnonorSDKAppService.loginInfo == null) {
			Logger.msg("setRoleDate: 未登录");
			return;
		}
		// Answer is null, so the reply is read but nothing is called back.
		request(activity, "role", null, "username", ValnonorSDKAppService.loginInfo.username, "roleid", roleId,
				"rolename", roleName, "rolelevel", roleLevel, "serverid", zoneId, "servername", zoneName, "extra", extra);
	}

	public void showFloatView() {
		// The flag check keeps a second overlay view from being added while one is attached.
		if (ValnonorSDKAppService.loginInfo != null && !ValnonorSDKAppService.floatWindowShown) {
			FloatWindowManager.init(context);
			FloatWindowManager.show();
		}
	}

	public void removeFloatView() {
		FloatWindowManager.remove();
	}

	//退出游戏：移除悬浮窗，结束登录
	public void recycle() {
		removeFloatView();
		// Cleared after removing the overlay, so showPay and setRoleDate fail until the next
		// login.
		ValnonorSDKAppService.loginInfo = null;
	}

	//在后台线程请求SDK服务器，应答回到UI线程；params为参数名和值
	private void request(final Activity activity, final String action, final Answer answer, String... params) {
		Uri.Builder uri = Uri.parse(ValnonorSDKAppService.server + "/" + action).buildUpon()
				.appendQueryParameter("gameid", ValnonorSDKAppService.gameId);
		// Pairs with a null value are skipped; an odd trailing name has no value and is ignored by
		// the i + 1 bound.
		for (int i = 0; i + 1 < params.length; i += 2) {
			if (params[i + 1] != null) {
				uri.appendQueryParameter(params[i], params[i + 1]);
			}
		}
		final String url = uri.build().toString();
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject json = new JSONObject();
				try (Scanner answerText = new Scanner(new URL(url).openStream(), "UTF-8")) {
					// The "\\A" delimiter makes next() return the whole body; an empty body throws
					// and lands in the catch.
					json = new JSONObject(answerText.useDelimiter("\\A").next());
				} catch (Exception e) {
					// Only the exception class is logged, and json stays the empty object the
					// Answer will receive.
					Logger.msg("request " + action + ": " + e.getClass().getName());
				}
				final JSONObject result = json;
				if (answer != null) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							answer.on(result);
						}
					});
				}
			}
		}).start();
	}
}
