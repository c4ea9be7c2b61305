/*
 * Tests PullService, which decides when to post a local push notification. Private methods are
 * called, and fields read and set, by reflection: sleepTime holds the milliseconds until the next
 * check, isCanPush whether a push is due, and lastLoginTime, content and pushID the state that
 * HandleOnce and Init work from. Times are built from the real clock, so each comparison allows
 * five seconds of drift.
 */
package com.lanbevex.sstx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.lanbevex.sstx.weiou.MainActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class PullServiceTest extends AppTestBase {
	/**
	 * 3,600,000 ms; DAY is 86,400,000 ms.
	 */
	private static final long HOUR = 60 * 60 * 1000L;
	private static final long DAY = 24 * HOUR;

	private PullService service;

	/**
	 * Matches on name and argument count only; reflection unboxes the Integer 30 for an int
	 * parameter.
	 */
	private Object call(String name, Object... args) throws Exception {
		for (Method m : PullService.class.getDeclaredMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				m.setAccessible(true);
				return m.invoke(service, args);
			}
		}
		throw new NoSuchMethodException(name);
	}

	private Field field(String name) throws Exception {
		Field f = PullService.class.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	/** A fresh check, as Init starts it. */
	private void resetCheck() throws Exception {
		// Each Handle call below starts from a full day of sleep, so the result shows only what
		// that call set.
		field("sleepTime").setLong(service, DAY);
		field("isCanPush").setBoolean(service, false);
	}

	/**
	 * Five seconds allow for the clock moving between computing the times here and the call.
	 */
	private static void assertAbout(long expected, long actual) {
		assertTrue(expected + " ~ " + actual, Math.abs(expected - actual) < 5000);
	}

	@Test
	public void postsTheDuePushInTheBackgroundThatOpensTheMainActivity() {
		Intent start = new Intent(app, PullService.class).putExtra("mainActivityName", MainActivity.class.getName());
		ServiceController<PullService> controller = Robolectric.buildService(PullService.class, start).create().startCommand(0, 1);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(0, shadowOf(nm).getAllNotifications().size());
		// The first start posts nothing but schedules an alarm for the next check.
		assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());

		PullService.isAppOnBackgound = false;
		controller.startCommand(0, 2);
		// While the app is in the foreground a start posts nothing.
		assertEquals(0, shadowOf(nm).getAllNotifications().size());

		PullService.isAppOnBackgound = true;
		controller.startCommand(0, 3);
		List<Notification> posted = shadowOf(nm).getAllNotifications();
		assertEquals(1, posted.size());
		assertEquals("sstx", posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("晚上8点活动开始了，快来参加吧！", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(MainActivity.class.getName(), shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void periodPicksTheNextDailyOrWeeklyTimeWithinADay() throws Exception {
		service = Robolectric.setupService(PullService.class);
		SimpleDateFormat hms = new SimpleDateFormat("HH:mm:ss");
		long now = System.currentTimeMillis();
		Calendar later = Calendar.getInstance();
		later.setTimeInMillis(now + HOUR);
		Calendar earlier = Calendar.getInstance();
		earlier.setTimeInMillis(now - HOUR);

		resetCheck();
		assertTrue((Boolean) call("HandlePeriod", hms.format(later.getTime()), "d"));
		assertAbout(HOUR, field("sleepTime").getLong(service));
		resetCheck();
		assertTrue((Boolean) call("HandlePeriod", hms.format(earlier.getTime()), "d"));
		// A daily time one hour ago is next due tomorrow, in DAY - HOUR = 23 hours.
		assertAbout(DAY - HOUR, field("sleepTime").getLong(service));

		resetCheck();
		assertTrue((Boolean) call("HandlePeriod", hms.format(later.getTime()), "w" + (later.get(Calendar.DAY_OF_WEEK) - 1)));
		assertAbout(HOUR, field("sleepTime").getLong(service));
		resetCheck();
		// With only today listed and its time passed, the next one is a week away, so the call
		// returns false and no push is allowed.
		assertFalse((Boolean) call("HandlePeriod", hms.format(earlier.getTime()), "w" + (earlier.get(Calendar.DAY_OF_WEEK) - 1)));
		assertFalse(field("isCanPush").getBoolean(service));

		// several weekdays: today's time has passed, so tomorrow's is next (in a week that does not end today)
		Locale.setDefault(earlier.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY ? Locale.FRANCE : Locale.US);
		int today = earlier.get(Calendar.DAY_OF_WEEK) - 1;
		resetCheck();
		// For example on Wednesday today is 3 and the spec is "w34"; on Saturday it is "w60", and
		// tomorrow's time is 23 hours off.
		assertTrue((Boolean) call("HandlePeriod", hms.format(earlier.getTime()), "w" + today + (today + 1) % 7));
		assertAbout(DAY - HOUR, field("sleepTime").getLong(service));
	}

	@Test
	public void onceCountsDaysFromTheLastLoginAndNamesThem() throws Exception {
		service = Robolectric.setupService(PullService.class);
		// 47 hours have passed, so day 2 in [1, 2, 3] is reached in one hour: the call returns 2
		// and sleepTime is about an hour.
		field("lastLoginTime").setLong(service, System.currentTimeMillis() - 2 * DAY + HOUR);
		resetCheck();
		assertEquals(2, call("HandleOnce", new JSONArray("[1, 2, 3]")));
		assertAbout(HOUR, field("sleepTime").getLong(service));

		// seven days away: the daily period is skipped, the once entry's (day) is filled in
		field("lastLoginTime").setLong(service, System.currentTimeMillis() - 7 * DAY + HOUR);
		call("Init");
		// The day count, 7, is put into the once message's text.
		assertEquals("您已经7天没有上线了，快回来看看吧！", field("content").get(service));
		assertEquals(1, field("pushID").getInt(service));
		assertTrue(field("isCanPush").getBoolean(service));
	}

	@Test
	public void serveAllowsPushOnlyInsideItsWindow() throws Exception {
		service = Robolectric.setupService(PullService.class);
		SimpleDateFormat full = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String past = full.format(System.currentTimeMillis() - 60 * DAY);

		// An end time a day ahead allows the push.
		assertTrue((Boolean) call("HandleServe", full.format(System.currentTimeMillis() + DAY), 30));
		assertFalse((Boolean) call("HandleServe", past, 30));
		app.getSharedPreferences("data", 0).edit().putLong("firstLoginTime", System.currentTimeMillis() - 40 * DAY).commit();
		// An end 60 days ago returns false until firstLoginTime is stored 40 days back; then it
		// returns true while isCanPush stays false.
		assertTrue((Boolean) call("HandleServe", past, 30));
		assertFalse(field("isCanPush").getBoolean(service));
	}

	@Test
	public void activityStopSavesTheLastLoginTime() {
		Robolectric.setupService(PullService.class);
		long before = System.currentTimeMillis();
		Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
		// Stopping MainActivity saves the current time as lastLoginTime in the "data" preferences.
		assertTrue(app.getSharedPreferences("data", 0).getLong("lastLoginTime", 0) >= before);
		assertTrue(PullService.isAppOnBackgound);
	}
}
