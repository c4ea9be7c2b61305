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
		SDKServer.start(Uri.parse(CommonBaseActivity.getManifestMeta(app, "VALNONOR_SERVER")).getPort(),
				CommonBaseActivity.getManifestMeta(app, "VALNONOR_GAMEID"));
		System.setOut(new PrintStream(out, true, "UTF-8"));
	}

	@After
	public void restoreOut() {
		System.setOut(realOut);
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

	protected String printed() throws Exception {
		return out.toString("UTF-8");
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds: the SDK answers from another thread. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(25);
		}
		fail("condition not met in 5 s");
	}

	protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
		java.lang.reflect.Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}
}
