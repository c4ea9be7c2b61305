package com.lanbevex.sstx;

import android.app.Activity;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The app's start (README): Robolectric, the host, launches the activity that the manifest names as
 * launcher, with the SDK server stand-in running; then the game's part is played as its scripts do.
 * Run with: mvn test -Dtest=StartApp
 */
public class StartApp extends AppTestBase {

	@Test
	public void start() throws Exception {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();

		// the game's scripts: AndroidJavaClass("com.unity3d.player.UnityPlayer").GetStatic("currentActivity").Call("Init")
		((ISDK) UnityPlayer.currentActivity).Init();
	}
}
