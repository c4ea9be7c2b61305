package com.lanbevex.sstx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.lanbevex.sstx.weiou.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.jpush.android.api.JPushInterface;

public class PushServiceReceiverTest extends AppTestBase {

	@Test
	public void bootCompletedStartsPullService() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
		assertEquals(PullService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void customMessageIsPostedThroughPullService() {
		Intent message = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, "新服开启");

		// PullService not running: it is started with the message
		app.sendBroadcast(message);
		idle();
		assertEquals("新服开启", shadowOf(app).getNextStartedService().getStringExtra("msg"));

		// PullService running: it posts the notification
		Robolectric.buildService(PullService.class, new Intent().putExtra("mainActivityName", MainActivity.class.getName())).create().startCommand(0, 1);
		app.sendBroadcast(message);
		idle();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("新服开启", shadowOf(nm).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}
}
