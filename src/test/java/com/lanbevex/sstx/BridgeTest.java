/*
 * Checks MainActivity's Unity bridge, reading what it sent through AppTestBase's captured
 * "ordinal;msg" lines. Network state is faked through the shadow ConnectivityManager before or
 * after the activity is set up, and PullService is driven by a ServiceController to see how
 * ShieldPush affects posted notifications.
 */
package com.lanbevex.sstx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.widget.Button;

import com.lanbevex.sstx.weiou.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

public class BridgeTest extends AppTestBase {

	/**
	 * Makes a connected network of the given type and subtype the active one.
	 */
	private void setNetwork(int type, int subtype) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
	}

	@Test
	public void initSendsNetStateAndDeviceInfoAndStartsPullService() throws Exception {
		setNetwork(ConnectivityManager.TYPE_WIFI, 0);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.Init();

		// Init sends the network type first, then device info that begins with model and release
		// joined by "~", and starts PullService naming MainActivity.
		assertEquals("1;wifi", unityMessages().get(0));
		assertTrue(unityMessages().get(1).startsWith("3;" + Build.MODEL + "~" + Build.VERSION.RELEASE + "~"));
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(PullService.class.getName(), service.getComponent().getClassName());
		assertEquals(MainActivity.class.getName(), service.getStringExtra("mainActivityName"));
	}

	/**
	 * EDGE and 1xRTT map to 2g, HSDPA and HSPA to 3g, LTE to 4g, and no active network to the text
	 * "null".
	 */
	@Test
	public void netStateNamesMobileNetworksBySubtype() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		setNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE);
		assertEquals("2g", activity.GetNetState());
		setNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_1xRTT);
		assertEquals("2g", activity.GetNetState());
		setNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSDPA);
		assertEquals("3g", activity.GetNetState());
		setNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSPA);
		assertEquals("3g", activity.GetNetState());
		setNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
		assertEquals("4g", activity.GetNetState());
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals("null", activity.GetNetState());
		// Each GetNetState call also sends a "1;" message, so the sixth call, the one with no
		// network, lands at index 5.
		assertEquals("1;null", unityMessages().get(5));
	}

	@Test
	public void connectivityChangeResendsOnlyWhenTheTypeChanges() throws Exception {
		setNetwork(ConnectivityManager.TYPE_WIFI, 0);
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setBackgroundDataSetting(true);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.Init();
		// Counts the messages Init sent, so only those from the broadcasts are measured after it.
		int sent = unityMessages().size();

		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
		assertEquals(sent + 1, unityMessages().size());
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
		// A second broadcast on the same wifi network adds nothing, unlike the first.
		assertEquals(sent + 1, unityMessages().size());
		setNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
		// The first broadcast's message sits at index sent, so the one after switching to LTE is
		// at sent + 1.
		assertEquals("1;4g", unityMessages().get(sent + 1));
	}

	@Test
	public void roleDataFillsTheRoleFields() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Space-separated fields: the second is the role name and the last the creation time; in
		// UpdatePlayerInfo the sixth is the balance and the seventh vip.
		activity.CreateRole("1001 张三 10 2 二区 500 3 龙门 1480000000");
		assertEquals("张三", activity.roleName);
		assertEquals("1480000000", activity.roleCTime);
		activity.UpdatePlayerInfo("1001 张三 12 2 二区 800 4 龙门 1480000000");
		assertEquals("800", activity.balance);
		assertEquals("4", activity.vip);
		activity.UpdateLevel(13);
		assertEquals("13", activity.roleLevel);
	}

	@Test
	public void popupDialogButtonSendsClickRetry() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The first word becomes the positive button's text and the rest the message.
		activity.PopupDialog("重试 网络断开");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("网络断开", shadowOf(dialog).getMessage());
		Button retry = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals("重试", retry.getText().toString());

		retry.performClick();
		idle();
		assertFalse(dialog.isShowing());
		// Clicking sends "5;" with an empty payload and closes the dialog.
		assertEquals("5;", unityMessages().get(0));
	}

	@Test
	public void exitAsksOnceUntilCancelled() {
		assertExitAsksOnceUntilCancelled(Robolectric.buildActivity(CommonBaseActivity.class).setup().get());
	}

	@Test
	public void shieldPushTurnsLocalPushOffAndOn() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		Intent start = new Intent(app, PullService.class).putExtra("mainActivityName", MainActivity.class.getName());
		ServiceController<PullService> service = Robolectric.buildService(PullService.class, start).create().startCommand(0, 1);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Pausing and stopping the activity puts the app in the background, where PullService may
		// post.
		controller.pause().stop();

		activity.ShieldPush("true");
		// ShieldPush("true") stores isPush false in the "data" preferences, and the next start
		// posts nothing.
		assertFalse(app.getSharedPreferences("data", 0).getBoolean("isPush", true));
		service.startCommand(0, 2);
		assertEquals(0, shadowOf(nm).getAllNotifications().size());

		activity.ShieldPush("false");
		assertTrue(app.getSharedPreferences("data", 0).getBoolean("isPush", false));
		service.startCommand(0, 3);
		// With isPush true again, the next start posts exactly one notification.
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
	}
}
