package com.valnonor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.lanbevex.sstx.AppTestBase;
import com.lanbevex.sstx.weiou.MainActivity;
import com.valnonor.sdk.database.UserLoginDao;
import com.valnonor.sdk.domain.LoginErrorMsg;
import com.valnonor.sdk.domain.LoginInfo;
import com.valnonor.sdk.domain.LogincallBack;
import com.valnonor.sdk.domain.OnLoginListener;
import com.valnonor.sdk.floatwindow.FloatWebActivity;
import com.valnonor.sdk.util.Md5Util;
import com.valnonor.sdk.view.LoginDialog;
import com.valnonor.server.SDKServer;
import com.zalrilin.sstx.weiou.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class LoginTest extends AppTestBase {

	private MainActivity startLogin() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.Login();
		return activity;
	}

	private static void signInWith(AlertDialog dialog, String username, String pwd) {
		((EditText) dialog.findViewById(R.id.et_username)).setText(username);
		((EditText) dialog.findViewById(R.id.et_pwd)).setText(pwd);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void loginThroughTheDialogSendsOnLogin() throws Exception {
		SDKServer.accounts.put("player1", "pw1");
		startLogin();
		signInWith(ShadowAlertDialog.getLatestAlertDialog(), "player1", "pw1");
		waitFor(() -> !unityMessages().isEmpty());

		String[] login = unityMessages().get(0).split("&");
		assertEquals("2;r=weiou", login[0]);
		assertEquals("uid=player1", login[1]);
		String logintime = login[3].substring("logintime=".length());
		assertEquals("sign=" + Md5Util.md5("username=player1&appkey=APP_KEY_PLACEHOLDER&logintime=" + logintime), login[2]);
		assertTrue(UserLoginDao.getInstance(app).hasUser("player1"));
		assertEquals("player1", ValnonorSDKAppService.loginInfo.username);
		assertTrue(ValnonorSDKAppService.floatWindowShown);
	}

	@Test
	public void wrongPasswordGivesLoginErrorAndAnEmptyFieldSendsNothing() throws Exception {
		SDKServer.accounts.put("player2", "pw2");
		startLogin();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		signInWith(dialog, "player2", "");
		assertEquals("账号或密码不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());

		signInWith(dialog, "player2", "wrong");
		waitFor(() -> logged().contains("登录失败errorMsg=1:账号或密码错误"));
		assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
		assertTrue(unityMessages().isEmpty());
		assertNull(ValnonorSDKAppService.loginInfo);
	}

	@Test
	public void aFailedRequestIsLoggedWithoutThePassword() throws Exception {
		startLogin();
		ValnonorSDKAppService.server += "/offline";
		signInWith(ShadowAlertDialog.getLatestAlertDialog(), "player4", "pw4");
		waitFor(() -> logged().contains("登录失败errorMsg=-1:网络错误"));
		assertTrue(logged().contains("request login"));
		assertFalse(logged().contains("pw4"));
	}

	@Test
	public void aDialogLoginWithANewPasswordKeepsItForTheNextQuickLogin() throws Exception {
		UserLoginDao.getInstance(app).insertUser("player3", "old");
		SDKServer.accounts.put("player3", "new");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ValnonorSDKManager.getInstance(activity).showLogin(activity, false, new OnLoginListener() {
			public void loginSuccess(LogincallBack result) {
			}

			public void loginError(LoginErrorMsg errorMsg) {
			}
		});
		signInWith(ShadowAlertDialog.getLatestAlertDialog(), "player3", "new");
		waitFor(() -> ValnonorSDKAppService.loginInfo != null);

		activity.Login();
		waitFor(() -> !unityMessages().isEmpty());
		assertTrue(unityMessages().get(0).startsWith("2;r=weiou&uid=player3&"));
	}

	@Test
	public void quickRegisterShowsTheNewAccountAndTheNextLoginNeedsNoDialog() throws Exception {
		MainActivity activity = startLogin();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		waitFor(() -> unityMessages().size() == 1);

		Intent shown = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginDialog.class.getName(), shown.getComponent().getClassName());
		String username = shown.getStringExtra("username");
		assertEquals(SDKServer.accounts.get(username), shown.getStringExtra("pwd"));
		LoginDialog loginDialog = Robolectric.buildActivity(LoginDialog.class, shown).setup().get();
		assertEquals("账号：" + username, ((TextView) loginDialog.findViewById(R.id.dialog_tv_count)).getText().toString());

		activity.Login();
		waitFor(() -> unityMessages().size() == 2);
		assertTrue(unityMessages().get(1).startsWith("2;r=weiou&uid=" + username + "&"));
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void registerDialogButtons() throws Exception {
		MainActivity activity = startLogin();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		waitFor(() -> unityMessages().size() == 1);
		Intent shown = shadowOf(activity).getNextStartedActivity();

		LoginDialog ignore = Robolectric.buildActivity(LoginDialog.class, shown).setup().get();
		ignore.findViewById(R.id.dialog_btn_ignore).performClick();
		assertTrue(ignore.isFinishing());

		LoginDialog bind = Robolectric.buildActivity(LoginDialog.class, shown).setup().get();
		bind.findViewById(R.id.dialog_btn_bind).performClick();
		assertTrue(bind.isFinishing());
		Intent web = shadowOf(app).getNextStartedActivity();
		assertEquals(FloatWebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("绑定手机", web.getStringExtra("title"));
		String url = web.getStringExtra("url");
		assertEquals("200 绑定手机: " + shown.getStringExtra("username"), fetch(url));
		FloatWebActivity page = Robolectric.buildActivity(FloatWebActivity.class, web).setup().get();
		assertEquals(url, shadowOf((WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl());

		LoginDialog noLonger = Robolectric.buildActivity(LoginDialog.class, shown).setup().get();
		noLonger.findViewById(R.id.dialog_btn_nolonger).performClick();
		assertTrue(noLonger.isFinishing());
		// the next quick registration shows no account dialog
		UserLoginDao.getInstance(app).deleteUser(shown.getStringExtra("username"));
		activity.Login();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		waitFor(() -> unityMessages().size() == 2);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void savedAccountsListNewestFirst() {
		UserLoginDao dao = UserLoginDao.getInstance(app);
		dao.insertUser("a", "1");
		dao.insertUser("b", "2");
		dao.insertUser("c", "3");
		List<LoginInfo> users = dao.getUsers();
		assertEquals(3, users.size());
		assertEquals("c", users.get(0).username);
		assertEquals("a", users.get(2).username);
		assertTrue(dao.hasUser("b"));
		assertEquals("3", dao.getLastUser().password);

		dao.deleteUser("c");
		assertFalse(dao.hasUser("c"));
		assertEquals("b", dao.getLastUser().username);
	}
}
