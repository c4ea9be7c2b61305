/*
 * Schedules local reminder notifications from a JSON asset, shows remote messages as
 * notifications, and restarts itself through AlarmManager. Each start goes through onStartCommand,
 * which runs these steps in order. First it stores any extras. Then StartService shows the message
 * chosen on the previous run, if pushing is allowed and the app is in the background. Next Init
 * rereads the asset to choose the next message and the shortest delay. Last, SetPushAlarm restarts
 * the service after that delay. Settings that must outlive the process go in the "data"
 * SharedPreferences, while isCanPush, content, sleepTime and pushID carry the choice from one run
 * to the next.
 */
package com.lanbevex.sstx;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PullService extends Service {

    /**
     * Read only in StartService, where a due reminder is shown only while this is true; it starts
     * as true.
     */
    public static boolean isAppOnBackgound = true;
    /**
     * Set in onCreate and cleared in onDestroy, so PushServiceReceiver can call PushMsg on a
     * running service and start the service otherwise.
     */
    public static PullService instance = null;
    private final String fileName = "PushData.txt";
    private final String dataName = "data";

    /**
     * One day in milliseconds; a push time counts only if it is closer than this.
     */
    private final long DefaultSleepTime = 1000 * 60 * 60 * 24;
    /**
     * SetSleepTime shrinks this to the nearest accepted push time, and SetPushAlarm uses it as the
     * alarm delay.
     */
    private long sleepTime = DefaultSleepTime;
    private AlarmManager am;
    private int icon;
    private int labelRes;
    private String mainActivityName;
    private long lastLoginTime;
    private boolean isPush = true;
    /**
     * Only SetSleepTime sets this to true; together with content it decides what StartService
     * shows when the alarm next fires.
     */
    private boolean isCanPush = false;
    private String content;
    /**
     * Notification ID: 0 for period and remote messages, 1 for once messages, which
     * SaveLastLoginTime cancels.
     */
    private int pushID = 0;

    public static PullService GetInstance()
    {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        try {
            PackageManager pm = getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(getPackageName(), 0);
            icon = appInfo.icon;
            labelRes = appInfo.labelRes;


            // Restoring these lets a start with no extras, from the alarm or after boot, still
            // know which activity to open.
            SharedPreferences sharedata = getSharedPreferences(dataName, MODE_PRIVATE);
            mainActivityName = sharedata.getString("mainActivityName", null);

            // Defaults to now when never saved, so the five-day period window then counts from
            // this creation.
            lastLoginTime = sharedata.getLong("lastLoginTime", System.currentTimeMillis());

            isPush = sharedata.getBoolean("isPush", true);

            CommonBaseActivity.Print(" ------------------ PullService : onCreate: "+mainActivityName + " : " + lastLoginTime + " : " +isPush);

        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        CommonBaseActivity.Print(" ------------------ PullService : onDestroy");
        instance = null;
        super.onDestroy();
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (intent != null) {
                if (intent.hasExtra("mainActivityName")) {
                    mainActivityName = intent.getStringExtra("mainActivityName");
                    SaveData("mainActivityName", mainActivityName);
                }
                // Only the key's presence matters; the stored time is always the current time.
                if (intent.hasExtra("lastLoginTime")) {
                    SaveLastLoginTime();
                }

                // A remote message passed on by PushServiceReceiver when the service was not
                // running; it is shown at once, with no isPush or background check.
                if(intent.hasExtra("msg"))
                {
                    PushMsg(intent.getStringExtra("msg"));
                }
            }
            // Order matters: StartService shows what the previous Init chose before Init resets
            // it, and SetPushAlarm reads the sleepTime that Init just computed.
            StartService();
            SetPushAlarm();
        } catch (Exception e) {
            CommonBaseActivity.Print(" --- kot push.onStartCommand exception: " + e.getMessage());
            e.printStackTrace();
        }
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

    private void SetPushAlarm() {
        Intent i = new Intent();
        i.setClass(this, PullService.class);
        // The same intent with request code 0 gives the same PendingIntent each time, so set
        // replaces the earlier alarm instead of adding another.
        PendingIntent pi = PendingIntent.getService(this, 0, i, 0);
        am = (AlarmManager) getSystemService(ALARM_SERVICE);
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + sleepTime, pi);
    }


    private void StartService() {
        CommonBaseActivity.Print("pullService : StartService——Start check: " + isCanPush + "--" + content + "--" + mainActivityName +":"+ getPackageName() +"---是否后台运行:"+isAppOnBackgound);
        if(isPush && isCanPush && isAppOnBackgound)
        {
            PushMsg(content);
        }

        Init();
        CommonBaseActivity.Print("------------------ PullService : StartService : " + isCanPush + "--" + content + "--" + sleepTime);
    }


    private void Init() {
        // Reset before each scan, so a message is picked only if some push time falls within the
        // next day.
        isCanPush = false;
        sleepTime = DefaultSleepTime;
        pushID = 0;
        try {
            InputStream in = getResources().getAssets().open(fileName);

            byte[] data = read(in);
            String json = new String(data);

            JSONObject jsonObj = new JSONObject(json);
            if (jsonObj.length() > 0) {
                JSONObject jo = jsonObj.getJSONObject("serve");
                // HandleServe returns true when the time is outside the push window; nothing is
                // then scheduled and sleepTime stays one day.
                if (jo == null || !HandleServe(jo.optString("open"), jo.optInt("days"))) {
                    // Period messages apply only within five days of the last login;
                    // 1000*60*60*24*5 is 432,000,000, which still fits in an int.
                    if (System.currentTimeMillis() < lastLoginTime + 1000 * 60 * 60 * 24 * 5) {
                        JSONArray jsonArray = jsonObj.getJSONArray("period");

                        // Each entry competes through SetSleepTime, so content ends up as the
                        // entry that last shortened sleepTime, the nearest time seen.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObj1 = jsonArray.getJSONObject(i);
                            if (HandlePeriod(jsonObj1.optString("time"), jsonObj1.optString("loop"))) {
                                content = jsonObj1.optString("content");
                            }
                        }
                    }
                    // Once entries are checked even outside the five-day window and override a
                    // period message when their time is nearer.
                    JSONArray jsonArray = jsonObj.getJSONArray("once");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObj1 = jsonArray.getJSONObject(i);
                        int day = HandleOnce(jsonObj1.getJSONArray("time"));
                        if (day != 0) {
                            pushID = 1;
                            // day is the offset in days from the last login. For example, with
                            // time [1,3,7], the 1-day mark has passed and the 3-day mark is two
                            // hours away, so "(day)" becomes "3".
                            content = jsonObj1.optString("content").replaceAll("\\(day\\)", day + "");
                        }
                    }
                }
            }
        } catch (Exception e) {
            CommonBaseActivity.Print(" --- kot push.Init exception: " + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Takes a time of day plus either "d" for daily or "w" followed by weekday digits; returns
     * true when one resulting time was accepted by SetSleepTime.
     */
    private boolean HandlePeriod(String time, String loop) throws ParseException {
        boolean result = false;
        if (!time.isEmpty() && !loop.isEmpty()) {
            Calendar curDate = Calendar.getInstance();
            Calendar nextPushDate = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
            Date date = sdf.parse(time);

            int hours = date.getHours();
            int minutes = date.getMinutes();
            int seconds = date.getSeconds();

            nextPushDate.set(Calendar.HOUR_OF_DAY, hours);
            nextPushDate.set(Calendar.MINUTE, minutes);
            nextPushDate.set(Calendar.SECOND, seconds);
            nextPushDate.set(Calendar.MILLISECOND, 0);

            if (loop.equalsIgnoreCase("d")) {
                // For example, "20:00:00" checked at 21:00 moves to tomorrow, giving a delay of 23
                // hours.
                if (nextPushDate.before(curDate)) {
                    nextPushDate.add(Calendar.DAY_OF_MONTH, 1);
                }
                result = SetSleepTime(nextPushDate);

            } else {
                if (loop.length() > 1) {
                    switch (loop.toLowerCase().charAt(0)) {
                        case 'w':
                            for (int i = 1; i < loop.length(); i++) {
                                // Digit d maps to DAY_OF_WEEK d+1 because Calendar.SUNDAY is 1, so
                                // '0' is Sunday and '6' is Saturday; "w15" tries Monday, then
                                // Friday.
                                nextPushDate.set(Calendar.DAY_OF_WEEK, loop.charAt(i) - '0' + 1);
                                if (nextPushDate.before(curDate)) {
                                    // If that weekday has already passed this week, the push moves
                                    // to the same day next week.
                                    nextPushDate.add(Calendar.DAY_OF_WEEK, 7);
                                }
                                // Digits are tried in string order, and the first accepted one
                                // ends the method.
                                if (SetSleepTime(nextPushDate)) {
                                    return true;
                                }
                                //重置为当前日期，先算出时间，下一个星期几才从本周算起
                                nextPushDate.set(curDate.get(Calendar.YEAR), curDate.get(Calendar.MONTH), curDate.get(Calendar.DAY_OF_MONTH));
                                // Reading the time makes the Calendar recompute its fields after
                                // the date reset, before the next weekday is set.
                                nextPushDate.getTimeInMillis();
                            }
                            break;
                    }
                }
            }
        }
        return result;
    }


    /**
     * Each offset is added to lastLoginTime and then undone, so offsets count from the login, not
     * from each other; returns the first accepted day count, or 0.
     */
    private int HandleOnce(JSONArray time) throws JSONException {
        int day = 0;
        Calendar nextPushDate = Calendar.getInstance();
        nextPushDate.setTimeInMillis(lastLoginTime);
        for (int i = 0; i < time.length(); i++) {
            day = time.getInt(i);
            nextPushDate.add(Calendar.DAY_OF_MONTH, day);
            if (SetSleepTime(nextPushDate)) {
                return day;
            }
            nextPushDate.add(Calendar.DAY_OF_MONTH, -day);
        }
        return 0;
    }


    /**
     * Returns true, clearing isCanPush, before the "open" moment or once more than days have
     * passed since the later of open and first login. An empty open returns false, meaning no
     * limit. For example, with days 3 and a first login after open, pushes are allowed for 3 days
     * from that login.
     */
    private boolean HandleServe(String time, int days) throws ParseException {
        CommonBaseActivity.Print("HandleServe: " + time + "," + days);
        if (time.isEmpty()) {
            return false;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = sdf.parse(time);
        Calendar curDate = Calendar.getInstance();
        Calendar deadline = Calendar.getInstance();
        deadline.setTime(date);
        if (curDate.after(deadline)) {
            SharedPreferences sharedata = getSharedPreferences(dataName, MODE_PRIVATE);
            // The first login is the first run of this branch after the open moment, and it is
            // saved only once.
            long firstLoginTime = sharedata.getLong("firstLoginTime", 0);
            if (firstLoginTime == 0) {
                firstLoginTime = System.currentTimeMillis();
                SharedPreferences.Editor editorData = sharedata.edit();
                editorData.putLong("firstLoginTime", firstLoginTime);
                editorData.commit();
            }
            if (firstLoginTime > deadline.getTimeInMillis()) {
                deadline.setTimeInMillis(firstLoginTime);
            }
            deadline.add(Calendar.DAY_OF_MONTH, days);
            if (curDate.before(deadline)) {
                return false;
            }
        }
        CommonBaseActivity.Print("在推送时段之外!");
        isCanPush = false;
        return true;
    }


    private String PrintTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SS");
        String str = sdf.format(time);
        CommonBaseActivity.Print(" --- PullService。PrintCalendar: " + str);
        return " --- PullService。PrintCalendar: " + str;
    }


    private boolean SetSleepTime(Calendar pushDate) {
        return SetSleepTime(pushDate.getTimeInMillis());
    }


    /**
     * Accepts only a time strictly in the future and sooner than the current sleepTime. For
     * example, with sleepTime at one day and a push in 3 h, sleepTime becomes 3 h and the result
     * is true; a later candidate 5 h away is then rejected.
     */
    private boolean SetSleepTime(long pushTime) {
        boolean result = true;
        long difftime = pushTime - System.currentTimeMillis();
        if (difftime < sleepTime && difftime > 0) {
            isCanPush = true;
            sleepTime = difftime;
        } else {
            result = false;
        }
        return result;
    }


    /**
     * Called from onStartCommand, StartService and PushServiceReceiver; any exception is logged
     * and not rethrown.
     */
    public void PushMsg(String msg) {


        try {
            CommonBaseActivity.Print(" ---------- kot PullService::notifyPushMsg:" + mainActivityName);
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            Notification n = new Notification(icon, getResources().getText(labelRes), System.currentTimeMillis());
            n.flags = Notification.FLAG_AUTO_CANCEL;
            n.defaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND;
            PrintTime(System.currentTimeMillis());
            Intent i = new Intent();
            // Tapping opens mainActivityName in this package, moving an existing instance to the
            // front.
            ComponentName comp = new ComponentName(this.getPackageName(), mainActivityName);
            i.setComponent(comp);
            i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // FLAG_UPDATE_CURRENT with request code labelRes makes each notification reuse and
            // update one PendingIntent.
            PendingIntent contentIntent = PendingIntent.getActivity(this, labelRes, i, PendingIntent.FLAG_UPDATE_CURRENT);
            n.setLatestEventInfo(this, getResources().getText(labelRes), msg, contentIntent);
            // Notifying again with the same ID replaces the notification already shown under that
            // ID.
            nm.notify(pushID, n);

        } catch (Exception e) {
            CommonBaseActivity.Print(" --- kot push.notifyPushMsg exception: " + e.toString());
            e.printStackTrace();
        }
    }


    private void SaveData(String key, String data) {
        SharedPreferences sharedata = getSharedPreferences(dataName, MODE_PRIVATE);
        SharedPreferences.Editor editorData = sharedata.edit();
        editorData.putString(key, data);
        editorData.commit();
    }


    /**
     * Cancels the once notification (ID 1) and restarts both the five-day period window and the
     * once offsets from now.
     */
    public void SaveLastLoginTime() {
        CommonBaseActivity.Print("save last login time!");
        NotificationManager nm = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        nm.cancel(1);

        lastLoginTime = System.currentTimeMillis();
        SharedPreferences sharedata = getSharedPreferences(dataName, MODE_PRIVATE);
        SharedPreferences.Editor editorData = sharedata.edit();
        editorData.putLong("lastLoginTime", lastLoginTime);
        editorData.commit();
    }


    public void IsPush(boolean push) {
        // Logs the previous value, because the log line runs before the assignment.
        CommonBaseActivity.Print("PullService.IsPush: " + isPush);
        isPush = push;
        SharedPreferences sharedata = getSharedPreferences(dataName, MODE_PRIVATE);
        SharedPreferences.Editor editorData = sharedata.edit();
        editorData.putBoolean("isPush", push);
        editorData.commit();
    }


    /**
     * Reads the stream in 1 KB chunks; on an error it returns the bytes read so far, and the
     * stream is closed only when reading ends normally.
     */
    public byte[] read(InputStream inStream) throws Exception {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            inStream.close();
        } catch (Exception e) {
            System.out.println(" --- kot push.notifyPushMsg exception");
            e.printStackTrace();
        }
        return outputStream.toByteArray();
    }
}
