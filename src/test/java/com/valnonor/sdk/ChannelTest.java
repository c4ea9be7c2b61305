package com.valnonor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;

import com.lanbevex.sstx.AppTestBase;
import com.lanbevex.sstx.weiou.MainActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.valnonor.sdk.database.UserLoginDao;
import com.valnonor.sdk.floatwindow.FloatWebActivity;
import com.valnonor.sdk.pager.FragmentTabAdapter;
import com.valnonor.sdk.util.BaseApplication;
import com.valnonor.sdk.util.WeChatConfig;
import com.valnonor.server.SDKServer;
import com.zalrilin.sstx.weiou.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ChannelTest extends AppTestBase {

	/** MainActivity, signed in with a saved account (no login dialog). */
	private ActivityController<MainActivity> signedIn(String username) throws Exception {
		SDKServer.accounts.put(username, "pw");
		UserLoginDao.getInstance(app).insertUser(username, "pw");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.get().Login();
		waitFor(() -> ValnonorSDKAppService.loginInfo != null);
		return controller;
	}

	@Test
	public void payIsAnsweredUnpaidAndCancelSendsNothing() throws Exception {
		MainActivity activity = signedIn("payer").get();
		activity.CreateRole("1001 张三 10 2 二区 500 3 龙门 1480000000");
		activity.Pay("6 1 order-77 元宝礼包");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("元宝礼包（游戏元宝）：6元", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(SDKServer.orders.stream().noneMatch(o -> "payer".equals(o.get("username"))));

		activity.Pay("6 1 order-77 元宝礼包");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> logged().contains("充值失败errorMsg=1:未支付"));
		Map<String, String> order = SDKServer.orders.get(SDKServer.orders.size() - 1);
		assertEquals("payer", order.get("username"));
		assertEquals("1001", order.get("roleid"));
		assertEquals("2", order.get("serverid"));
		assertEquals("6", order.get("money"));
		assertEquals("元宝礼包", order.get("productname"));
		assertEquals("order-77", order.get("custominfo"));
	}

	@Test
	public void updatePlayerInfoReportsTheRole() throws Exception {
		MainActivity activity = signedIn("roler").get();
		activity.UpdatePlayerInfo("2002 李四 35 3 三区 100 2 青龙 1480000000");
		waitFor(() -> SDKServer.roles.containsKey("roler"));
		Map<String, String> role = SDKServer.roles.get("roler");
		assertEquals("2002", role.get("roleid"));
		assertEquals("李四", role.get("rolename"));
		assertEquals("35", role.get("rolelevel"));
		assertEquals("三区", role.get("servername"));
	}

	@Test
	public void floatViewShowsOnlyWhileSignedInAndOpensTheUserCenter() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		assertFalse(ValnonorSDKAppService.floatWindowShown);

		ActivityController<MainActivity> controller = signedIn("floater");
		assertTrue(ValnonorSDKAppService.floatWindowShown);
		ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
		List<View> views = windows.getViews();
		View floatView = views.get(views.size() - 1);
		assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, ((WindowManager.LayoutParams) floatView.getLayoutParams()).type);
		floatView.findViewById(R.id.iv_float).performClick();
		Intent web = shadowOf(app).getNextStartedActivity();
		assertEquals(FloatWebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("200 用户中心: floater", fetch(web.getStringExtra("url")));

		controller.pause().stop();
		assertFalse(ValnonorSDKAppService.floatWindowShown);
		assertFalse(windows.getViews().contains(floatView));
		controller.restart().resume();
		assertTrue(ValnonorSDKAppService.floatWindowShown);

		// confirming Exit recycles the SDK
		ValnonorSDKManager.getInstance(app).recycle();
		assertFalse(ValnonorSDKAppService.floatWindowShown);
		assertNull(ValnonorSDKAppService.loginInfo);
	}

	@Test
	public void loginOutAndExit() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.LoginOut();
		assertEquals("4;null", unityMessages().get(0));
		assertExitAsksOnceUntilCancelled(activity);
	}

	@Test
	public void appRegisterRegistersWithWeChatAndRecordsLoginResults() throws Exception {
		app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
		idle();
		assertTrue(printed().contains("WXAPI registerApp " + WeChatConfig.appId));

		AppRegister register = new AppRegister();
		SendAuth.Resp cancelled = new SendAuth.Resp();
		cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
		register.onResp(cancelled);
		assertEquals(0, BaseApplication.loginResultCode);
		assertNull(BaseApplication.baseResp);

		BaseApplication.loginAction = "WeChatLogin";
		register.onResp(cancelled);
		assertEquals(401, BaseApplication.loginResultCode);
		assertSame(cancelled, BaseApplication.baseResp);
	}

	@Test
	public void fragmentTabAdapterServesItsFragments() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		List<Fragment> fragments = Arrays.asList(new Fragment(), new Fragment());
		ViewPager pager = new ViewPager(activity);
		pager.setAdapter(new FragmentTabAdapter(activity.getSupportFragmentManager(), fragments));
		assertEquals(2, pager.getAdapter().getCount());
		assertSame(fragments.get(1), ((FragmentTabAdapter) pager.getAdapter()).getItem(1));
	}
}
