package com.lanbevex.sstx;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;
import com.valnonor.sdk.ValnonorSDKAppService;
import com.valnonor.sdk.ValnonorSDKManager;
import com.valnonor.sdk.database.UserLoginDao;
import com.valnonor.sdk.util.BaseApplication;
import com.valnonor.server.SDKServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each test starts as a fresh process of the app would: the app's static state is cleared, the SDK
 * server stand-in runs where the manifest setting points, and what reaches Unity is captured.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	private final PrintStream realOut = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	protected Application app;

	@Before
	public void startApp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Clearing the singletons makes the next use read the manifest and the database again, as
		// a new process would.
		setStatic(UserLoginDao.class, "instance", null);
		setStatic(ValnonorSDKManager.class, "instance", null);
		ValnonorSDKAppService.loginInfo = null;
		ValnonorSDKAppService.floatWindowShown = false;
		BaseApplication.loginAction = null;
		BaseApplication.baseResp = null;
		BaseApplication.loginResultCode = 0;
		PullService.instance = null;
		PullService.isAppOnBackgound = true;
		UnityPlayer.currentActivity = null;
		// The port comes from the manifest's server URL, so SDK requests reach this local
		// SDKServer.
		SDKServer.start(Uri.parse(CommonBaseActivity.getManifestMeta(app, "VALNONOR_SERVER")).getPort(),
				CommonBaseActivity.getManifestMeta(app, "VALNONOR_GAMEID"));
		// Set up last. Unity messages arrive as printed lines, and autoflush keeps each line
		// readable at once.
		System.setOut(new PrintStream(out, true, "UTF-8"));
	}

	@After
	public void restoreOut() {
		System.setOut(realOut);
		// The captured output is still shown after the test.
		realOut.print(out);
	}

	/** The messages that reached Unity's SDKInterface.OnMessage, as "ordinal;msg". */
	protected List<String> unityMessages() throws Exception {
		List<String> messages = new ArrayList<>();
		String prefix = "UnitySendMessage SDKInterface OnMessage ";
		for (String line : out.toString("UTF-8").split("\n")) {
			if (line.startsWith(prefix)) {
				messages.add(line.substring(prefix.length()));
			}
		}
		return messages;
	}

	/** What the app logged, through CommonBaseActivity.Print and the SDK's Logger. */
	protected static String logged() {
		StringBuilder sb = new StringBuilder();
		for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogs()) {
			sb.append(item.msg).append('\n');
		}
		return sb.toString();
	}

	/** What the app printed to standard output. */
	protected String printed() throws Exception {
		return out.toString("UTF-8");
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds: the SDK answers from another thread. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// 200 rounds of 25 ms make the 5 s limit.
		for (int i = 0; i < 200; i++) {
			idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(25);
		}
		fail("condition not met in 5 s");
	}

	/** Exit() shows its confirm dialog, not again while it is up; cancelling lets it be asked again. */
	protected static void assertExitAsksOnceUntilCancelled(ISDK activity) {
		activity.Exit();
		android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		org.junit.Assert.assertEquals("确定要退出游戏吗?", shadowOf(dialog).getMessage());
		activity.Exit();
		// The second Exit must leave the same dialog, not stack a new one.
		org.junit.Assert.assertSame(dialog, org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog());

		dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		org.junit.Assert.assertFalse(dialog.isShowing());
		activity.Exit();
		org.junit.Assert.assertNotSame(dialog, org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog());
	}

	/** The status and body of a page of the SDK server stand-in. */
	protected static String fetch(String url) throws Exception {
		java.net.HttpURLConnection conn = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
		// getInputStream throws for status 400 and up, so the error stream is read for those.
		java.io.InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
		return conn.getResponseCode() + " " + new String(in.readAllBytes(), "UTF-8");
	}

	protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
		// getDeclaredField finds only fields declared on that exact class, not inherited ones.
		java.lang.reflect.Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}
}
