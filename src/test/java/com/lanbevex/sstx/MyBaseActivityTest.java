/*
 * Runs the same bridge calls through MyBaseActivity, with ShadowNativeActivity standing in for its
 * native base, and checks that MyBaseActivity and CommonBaseActivity provide the same helpers:
 * manifest meta-data lookup, asset reading and clipboard writing.
 */
package com.lanbevex.sstx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@Config(shadows = ShadowNativeActivity.class)
public class MyBaseActivityTest extends AppTestBase {

	@Test
	public void runsTheBridgeCallsThroughItsOwnCode() throws Exception {
		// HSPA is a 3g subtype, so Init's first message is "1;3g".
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSPA, true, NetworkInfo.State.CONNECTED));
		MyBaseActivity activity = Robolectric.buildActivity(MyBaseActivity.class).setup().get();
		activity.Init();
		assertEquals("1;3g", unityMessages().get(0));
		assertTrue(unityMessages().get(1).startsWith("3;"));
		// The started PullService is told to reopen MyBaseActivity instead of MainActivity.
		assertEquals(MyBaseActivity.class.getName(), shadowOf(app).getNextStartedService().getStringExtra("mainActivityName"));

		activity.CreateRole("7 李四 30 5 五区 0 1 无 1480000000");
		activity.UpdateLevel(31);
		assertEquals("李四", activity.roleName);
		assertEquals("31", activity.roleLevel);

		activity.PopupDialog("确定 服务器维护中");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("服务器维护中", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// Init sent two messages before the click, so "5;" is the third, at index 2.
		assertEquals("5;", unityMessages().get(2));
	}

	@Test
	public void helpersReadMetaDataAssetsAndSetTheClipboardOnBothBases() {
		MyBaseActivity nativeBase = Robolectric.buildActivity(MyBaseActivity.class).setup().get();
		CommonBaseActivity commonBase = Robolectric.buildActivity(CommonBaseActivity.class).setup().get();
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);

		assertEquals("1001", MyBaseActivity.getManifestMeta(app, "VALNONOR_GAMEID"));
		// A missing key gives null, unlike ValnonorSDKManager's String.valueOf, which turns null
		// into "null".
		assertNull(MyBaseActivity.getManifestMeta(app, "NO_SUCH_KEY"));
		// Both bases read the same asset, PushData.txt, which holds the "period" and "once" push
		// entries.
		assertTrue(nativeBase.getFromAssets("PushData.txt").contains("\"period\""));
		nativeBase.setClipboard("vn123456");
		assertEquals("vn123456", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		assertEquals("1001", CommonBaseActivity.getManifestMeta(app, "VALNONOR_GAMEID"));
		assertNull(CommonBaseActivity.getManifestMeta(app, "NO_SUCH_KEY"));
		assertTrue(commonBase.getFromAssets("PushData.txt").contains("\"once\""));
		commonBase.setClipboard("654321");
		assertEquals("654321", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}
}
