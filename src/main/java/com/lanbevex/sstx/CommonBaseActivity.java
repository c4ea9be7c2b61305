/*
 * Bridges a Unity game to Android. Unity calls the public methods, which record player data, show
 * dialogs or manage the push service, and results go back through U3DInterface.SendMessage tagged
 * with a MessageType. Init must run first: it reports network state and device info, registers the
 * connectivity receiver and starts PullService. Afterwards the receiver re-reports network state
 * only when the active network type changes, as tracked in lastType. Lifecycle callbacks tell
 * PullService whether the app is in the background and save the last login time on stop and
 * destroy; the class also forces landscape and keeps the screen on.
 */
package com.lanbevex.sstx;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;

import com.onevcat.uniwebview.AndroidPlugin;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStream;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class CommonBaseActivity extends AndroidPlugin implements ISDK {
	
	/**
	 * Logging switch for Print; when false every Print call does nothing.
	 */
	private static boolean isDebug = true;
	String dialogData;
	public static void Print(String _logText)
	{
		if(isDebug)
		{
			Log.d("lylx", _logText);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Print("CommanBaseActivity.onCreate");
		super.onCreate(savedInstanceState);
		
		// Default role creation time, in whole seconds since the epoch as a string: 12345678 ms
		// gives "12345". CreateRole or UpdatePlayerInfo overwrite it.
		roleCTime = System.currentTimeMillis()/1000 + "";

		// 常亮
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// 强制横屏
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	@Override
	protected void onDestroy() {
		SaveLastLoginTime();
		super.onDestroy();
	}


	/**
	 * Current player fields, kept as strings. The defaults hold until CreateRole or
	 * UpdatePlayerInfo replaces them.
	 */
	public String roleId = "0";
	public String roleName = "";
	public String roleLevel = "1";
	public String zoneId = "1";
	public String zoneName = "测试服";
	public String balance = "0";
	public String vip = "0";
	public String partyName = "无";
	public String roleCTime;

	@Override
	public void Init() {
		Print("CommanBaseActivity.Init");
		GetNetState();//通知Unity端网络状态
		GetMobileInfo();//通知Unity端设备信息
		// Matches the system connectivity-change broadcast that unityBroadcastReceiver handles.
		IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(unityBroadcastReceiver, intentFilter);

		//开启Service负责推送功能逻辑
		Intent t = new Intent(this, PullService.class);
		//将当前Activity的类名传递给PullService
		t.putExtra("mainActivityName", this.getClass().getName());
		// The mainActivityName extra carries the runtime class name, so a subclass passes its own
		// name.
		startService(t);
	}

	@Override
	public void Login() {
		Print("CommanBaseActivity.Login");
	}

	public void Login(String _data)
	{
		Print("CommanBaseActivity.LoginBylatform");
	}
	public void ShowCenter()
	{
		Print("CommanBaseActivity.ShowCenter");
	}
	public void SwitchUser()
	{
		Print("CommanBaseActivity.SwitchUser");
	}
	public void LoginOut()
	{
		Print("CommanBaseActivity.LoginOut");
	}

	public void CreateRole(String _data) {
		Print("CommanBaseActivity.CreateRole--" + _data);
		// Expects at least nine space-separated fields in the fixed order below. Fewer fields
		// throw ArrayIndexOutOfBoundsException, and a value containing a space shifts every later
		// field. Example: "101 Hero 5 2 S2 300 1 Guild 1600" sets roleId 101, roleLevel 5, zoneId
		// 2, vip 1 and roleCTime 1600.
		String[] strs = _data.split(" ");
		roleId = strs[0];
		roleName = strs[1];
		roleLevel = strs[2];
		zoneId = strs[3];
		zoneName = strs[4];
		balance = strs[5];
		vip = strs[6];
		partyName = strs[7];
		roleCTime = strs[8];
	}

	public void UpdatePlayerInfo(String _data) {
		Print("CommanBaseActivity.UpdatePlayerInfo--" + _data);

		// Same nine-field layout and rules as CreateRole.
		String[] strs = _data.split(" ");
		roleId = strs[0];
		roleName = strs[1];
		roleLevel = strs[2];
		zoneId = strs[3];
		zoneName = strs[4];
		balance = strs[5];
		vip = strs[6];
		partyName = strs[7];
		roleCTime = strs[8];
	}

	public void UpdateLevel(int _level) {
		Print("CommanBaseActivity.UpdateLevel:" + _level + "," + roleName);
		// Stored as a decimal string, e.g. 12 becomes "12".
		roleLevel = _level + "";
	}

	// 是否触发确认退出框
	protected boolean isOpenExit = false;

	@Override
	public void Exit() {
		// isOpenExit keeps repeated calls from stacking dialogs. It is set once the dialog shows
		// and cleared only by the cancel button.
		if(!isOpenExit){
			Print("CommanBaseActivity.Exit");
			// Dialog work is posted to the UI thread of the current Unity activity.
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					AlertDialog alert = new AlertDialog.Builder(CommonBaseActivity.this)
							.setTitle("退出")
							.setMessage("确定要退出游戏吗?")
							.setCancelable(false)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											// The listener runs before System.exit(0) ends the
											// process, so it is the last point to save state.
											if (exitListener != null) {
												exitListener.onSureExit();
											}
											dialog.dismiss();
											System.exit(0);
										}
									})
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
											isOpenExit = false;
										}
									}).create();
					alert.show();
					isOpenExit = true;
				}
			});
		}
	}

	@Override
	public void Pay(String _data) {
		Print("CommanBaseActivity.Pay: " + _data);
	}

	/**
	 * Last reported network type, where -1 means no usable network. Starting at -1 means the first
	 * connected broadcast always triggers a report.
	 */
	int lastType = -1;
	@Override
	public void PopupDialog(String _data) {
		// Kept in a field because the runnable reads it later on the UI thread.
		dialogData = _data;
		final Activity currentActivity = UnityPlayer.currentActivity;
		currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The first token is the button label and the second is the message, so neither
				// may contain a space. Tokens after the second are ignored, and a missing second
				// token throws.
				String [] strs = dialogData.split(" ");
				String btnLbl = strs[0];
				String content = strs[1];
				Print("CommanBaseActivity.PopupDialog: " + btnLbl + "-" + content);
				AlertDialog alert =
						new AlertDialog.Builder(currentActivity)
								.setTitle("提示")
								.setCancelable(false)
								.setMessage(content)
								.setPositiveButton(btnLbl,
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
												Print("CommanBaseActivity.PopupDialog: onClick");
												dialog.dismiss();
												// Tells Unity the button was pressed, with an empty
												// payload.
												U3DInterface.SendMessage(MessageType.ON_CLICK_RETRY,"");
												dialogData = null;
											}
										})
								.create();
				alert.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
				alert.show();
			}
		});
	}

	/**
	 * 获取设备信息
	 */
	private void GetMobileInfo() {
		String model = Build.MODEL; // 手机型号
		String release = Build.VERSION.RELEASE; // android系统版本号

		WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
		String macAddr = wifiInfo != null ? wifiInfo.getMacAddress() : null;
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = telephonyManager.getDeviceId();// 获取IMEI号

		// Sends five "~"-separated fields: model, Android release, wlan0 MAC (possibly empty),
		// available memory in MB, and the telephony device ID.
		String info = model + "~" + release + "~" + getWifiMacAddress() + "~" + GetAvailMemory() + "~" + deviceId;
		U3DInterface.SendMessage(MessageType.ON_GET_INFO,info);
	}

	/**
	 * 获取mac地址
	 */
	private String getWifiMacAddress() {
		try {
			String interfaceName = "wlan0";
			List<NetworkInterface> interfaces = Collections.list(NetworkInterface
					.getNetworkInterfaces());
			for (NetworkInterface intf : interfaces) {
				// Only the interface named wlan0 (any case) is considered, and the first match
				// decides the result.
				if (!intf.getName().equalsIgnoreCase(interfaceName)) {
					continue;
				}
				byte[] mac = intf.getHardwareAddress();
				if (mac == null) {
					return "";
				}
				StringBuilder buf = new StringBuilder();
				for (byte aMac : mac) {
					// Each byte becomes two lowercase hex digits plus a colon, and negative bytes
					// print as unsigned. For example, bytes 0x0a and -1 give "0a:ff:" before the
					// last colon is dropped.
					buf.append(String.format("%02x:", aMac));
				}
				if (buf.length() > 0) {
					buf.deleteCharAt(buf.length() - 1);
				}
				return buf.toString();
			}
		} catch (Exception e) {
		}
		// Empty string when there is no wlan0 interface or when enumeration throws.
		return "";
	}


	public String GetNetState() {
		// Unity receives the literal "null" when there is no connected network, an unlisted
		// connection type or an unlisted mobile subtype.
		String state = "null";
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager != null) {
			NetworkInfo networkInfo = manager.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnected()) {
				if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
					// Only Wi-Fi and mobile are classified. Mobile subtypes map to 2g, 3g or 4g by
					// radio technology, e.g. NETWORK_TYPE_HSPA gives "3g".
					switch (networkInfo.getType()) {
						case ConnectivityManager.TYPE_WIFI:
							state = "wifi";
							break;
						case ConnectivityManager.TYPE_MOBILE:
							switch (networkInfo.getSubtype()) {
								case TelephonyManager.NETWORK_TYPE_GPRS:
								case TelephonyManager.NETWORK_TYPE_CDMA:
								case TelephonyManager.NETWORK_TYPE_EDGE:
								case TelephonyManager.NETWORK_TYPE_1xRTT:
								case TelephonyManager.NETWORK_TYPE_IDEN:
								case TelephonyManager.NETWORK_TYPE_GSM:
									state = "2g";
									break;
								case TelephonyManager.NETWORK_TYPE_UMTS:
								case TelephonyManager.NETWORK_TYPE_EVDO_0:
								case TelephonyManager.NETWORK_TYPE_EVDO_A:
								case TelephonyManager.NETWORK_TYPE_HSDPA:
								case TelephonyManager.NETWORK_TYPE_EVDO_B:
								case TelephonyManager.NETWORK_TYPE_HSUPA:
								case TelephonyManager.NETWORK_TYPE_HSPA:
								case TelephonyManager.NETWORK_TYPE_HSPAP:
								case TelephonyManager.NETWORK_TYPE_EHRPD:
								case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
									state = "3g";
									break;
								case TelephonyManager.NETWORK_TYPE_LTE:
									state = "4g";
									break;
							}
							break;
					}
				}
			}
		}

		Print("CommanBaseActivity.GetNetState: " + state);
		// Every call reports to Unity, whether it comes from Init, the receiver or a direct call.
		U3DInterface.SendMessage(MessageType.ON_CHANGE_NET_STATE, state);

		return state;
	}

	@Override
	public void ShieldPush(String isShield) {
		Print("CommanBaseActivity.ShieldPush: " + isShield);

		if(PullService.GetInstance() != null){
			// "true" in any case turns push off, and any other non-null value turns it on. Nothing
			// happens if the service instance does not exist yet.
			PullService.GetInstance().IsPush(!isShield.equalsIgnoreCase("true"));
		}
	}


	public interface OnSureExitListener {

		void onSureExit();
	}

	/**
	 * Optional hook called when the user confirms the exit dialog; null skips it.
	 */
	public OnSureExitListener exitListener;


	@Override
	protected void onStop() {
		super.onStop();
		// Static flag read by PullService; set here and cleared in onResume.
		PullService.isAppOnBackgound = true;
		SaveLastLoginTime();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		PullService.isAppOnBackgound = false;
	}


	/**
	 * 监听网络变化，通知Unity端
	 */
	private BroadcastReceiver unityBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Print("CommanBaseActivity.onReceive" + intent.getAction());
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager
					.getActiveNetworkInfo();

			// A network with background data disabled is treated the same as no network.
			if (activeNetInfo != null && connectivityManager
					.getBackgroundDataSetting()) {

				// Reports only when the type changes, so repeated broadcasts for the same network
				// are ignored.
				if (lastType != activeNetInfo.getType()) {
					lastType = activeNetInfo.getType();
					GetNetState();
				}

			} else {
				if (lastType != -1) {
					lastType = -1;
					GetNetState();
				}
			}
		}
	};

	private void SaveLastLoginTime(){
		// A running service saves the time itself. Otherwise the service is started with the
		// current time in milliseconds as the lastLoginTime extra.
		if(PullService.GetInstance() != null){
			PullService.GetInstance().SaveLastLoginTime();
		}
		else{
			Intent t = new Intent(this, PullService.class);

			t.putExtra("lastLoginTime", System.currentTimeMillis());
			startService(t);
		}
	}

	/**
	 * 获取设备可用内存大小
	 *
	 * @return 可用内存大小
	 */
	private long GetAvailMemory() {
		ActivityManager am = (ActivityManager) this
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// Converts bytes to whole megabytes, truncated: 1610612736 bytes give 1536.
		long mem = mi.availMem / (1024 * 1024);
		return mem;
	}

	/**
	 * 获取设备所有内存大小
	 *
	 * @return 所有内存大小
	 */
	private long GetTotalMemory() {
		String path = "/proc/meminfo";
		long initial_memory = 0;
		try {
			FileReader fileReader = new FileReader(path);
			BufferedReader br = new BufferedReader(fileReader, 8192);
			// The first line of /proc/meminfo holds the total, e.g. "MemTotal: 3915776 kB".
			String firstLine = br.readLine();
			// 获得系统总内存，单位是KB
			String[] arrayOfString = firstLine.split("\\s+");
			for (String num : arrayOfString) {
				Log.i(firstLine, num + '\t');
			}
			// Splitting that line on whitespace puts the kB figure at index 1, and dividing by
			// 1024 gives MB: 3915776 becomes 3824. Any failure returns 0.
			initial_memory = Integer.valueOf(arrayOfString[1]) / 1024;
			br.close();
			return initial_memory;
		} catch (Exception e) {
		}
		return initial_memory;
	}

	/**
	 * 从配置文件中获取需要的信息
	 */
	public static String getManifestMeta(Context context, String metaKey) {
		String value = null;
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// Reads a meta-data entry from the manifest's application element, with non-string
			// values returned through toString. The result is null when the key is absent or the
			// package cannot be found.
			Object v = ai.metaData.get(metaKey);
			if (v == null) {
				Print("not found meta key = " + metaKey);
			} else {
				value = v.toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
			Print("NameNotFoundException : not found meta key = " + metaKey);
		}

		return value;
	}

	protected void setClipboard(final String text) {
		// Clipboard access is posted to the UI thread, and the clip is labelled "data".
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			@SuppressLint("NewApi")
			public void run() {
				// 复制到剪切面板
				ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText("data", text);
				clipboard.setPrimaryClip(clip);
			}
		});
	}

	/**
	 * 读取配置文件
	 * 根据文件名，从assets中获配置文件的内容。
	 */
	public String getFromAssets(String fileName){
		String result = "";
		try {
			// The buffer is sized from available(), filled by one read and decoded as UTF-8. Any
			// exception yields "".
			InputStream in = getResources().getAssets().open(fileName);
			//获取文件的字节数
			int lenght = in.available();
			//创建byte数组
			byte[] buffer = new byte[lenght];
			//将文件中的数据读到byte数组中
			in.read(buffer);
			in.close();
			result = new String(buffer,"UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
