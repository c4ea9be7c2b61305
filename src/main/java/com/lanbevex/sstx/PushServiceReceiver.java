/*
 * Starts PullService after boot and forwards custom messages from the JPush SDK to it as
 * notifications; all other JPush broadcasts are only logged.
 */
package com.lanbevex.sstx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

public class PushServiceReceiver extends BroadcastReceiver {
    public static int pushIndex = -1;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        CommonBaseActivity.Print("[MyReceiver] onReceive - " + intent.getAction());

        // Alarms do not survive a reboot, so starting the service here lets Init and SetPushAlarm
        // schedule the next reminder again.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {

            Intent serviceIntent = new Intent(context, PullService.class);
            context.startService(serviceIntent);
        } else if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            CommonBaseActivity.Print("[MyReceiver] \ufffd\ufffd\ufffd\ufffdRegistration Id : " + regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            String msg = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            CommonBaseActivity.Print("[MyReceiver] \ufffd\ufffd\ufffd\u0575\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0536\ufffd\ufffd\ufffd\ufffd\ufffd\u03e2: " + msg);

            // A running service shows the message directly; otherwise the service is started with
            // a "msg" extra, which onStartCommand shows. Neither path checks isPush or whether the
            // app is in the background.
            if (PullService.GetInstance() != null) {
                PullService.GetInstance().PushMsg(msg);
            } else {
                CommonBaseActivity.Print("[MyReceiver] PullService is null");
                Intent serviceIntent = new Intent(context, PullService.class);
                serviceIntent.putExtra("msg", msg);
                context.startService(serviceIntent);
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            CommonBaseActivity.Print("[MyReceiver] \ufffd\ufffd\ufffd\u0575\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0368\u05aa");
            // The notification ID from JPush is only logged and is not linked to PullService's own
            // IDs.
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            CommonBaseActivity.Print("[MyReceiver] \ufffd\ufffd\ufffd\u0575\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0368\u05aa\ufffd\ufffdID: " + notifactionId);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            CommonBaseActivity.Print("[MyReceiver] \ufffd\u00fb\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0368\u05aa");
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            CommonBaseActivity.Print("[MyReceiver] \ufffd\u00fb\ufffd\ufffd\u0575\ufffd\ufffd\ufffdRICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Defaults to false when the extra is missing; the state is only logged.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            CommonBaseActivity.Print("[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        }
    }


}
