package com.lanbevex.sstx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

public class SplashTest extends AppTestBase {

	@Test
	public void showsEachSplashImageForTwoSecondsThenOpensTheBaseActivity() {
		CommonSplashActivity activity = Robolectric.buildActivity(CommonSplashActivity.class).setup().get();
		ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
		ViewGroup overlay = (ViewGroup) windows.getViews().get(0);
		ImageView image = (ImageView) overlay.getChildAt(0);
		assertEquals(16, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(32, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		assertTrue(windows.getViews().contains(overlay));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(!windows.getViews().contains(overlay));
		assertEquals(CommonBaseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
