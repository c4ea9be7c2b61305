/*
 * Hosts a UnityPlayer inside a NativeActivity and gives the game a set of SDK-style hooks to call.
 * onCreate sets up a landscape window that keeps the screen on, creates the player and starts
 * push; the lifecycle and input callbacks at the end hand their events on to that player. Init
 * reports the network state and device info through U3DInterface, registers a receiver that
 * reports the network again when its type changes, and starts PullService. Role fields are filled
 * from space-separated strings and held as instance state, and dialogs run on the UI thread of
 * UnityPlayer.currentActivity. On stop and on destroy the last login time is saved through
 * PullService.
 */
package com.lanbevex.sstx;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NativeActivity;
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
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStream;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class MyBaseActivity extends NativeActivity implements ISDK {
	/**
	 * Print checks this flag, so while it is true every Print call writes to the debug log under
	 * tag "lylx".
	 */
	private static boolean isDebug	= true;
	
	public static void Print(String info){
		if(isDebug){
			Log.d("lylx",info);
		}
		
	}

	protected UnityPlayer mUnityPlayer;
	/**
	 * These keep their defaults until CreateRole or UpdatePlayerInfo overwrite them. roleCTime
	 * starts null and is set in onCreate.
	 */
	public String roleId="0",roleName="\ufffd\ufffd",roleLevel="1",zoneId="1",zoneName="\ufffd\ufffd\ufffd\u0537\ufffd",balance="0",vip="0",partyName="\ufffd\ufffd",roleCTime;

	public OnSureExitListener exitListener;
	/**
	 * True while the exit dialog is showing, so further Exit calls open no second dialog. Only the
	 * cancel button resets it.
	 */
	protected boolean isOpenExit=false;
	// last seen active network type, -1 when disconnected
	int lastType = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		// Window features must be requested before setContentView adds the content, which is why
		// this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Passing null drops the surface callback NativeActivity registers, which leaves the
		// window surface to the UnityPlayer view set below.
		getWindow().takeSurface(null);
		getWindow().setFormat(PixelFormat.RGBX_8888);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
		if(getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
		Print("CommanBaseActivity.NewActivity.onCreate");
		// Unix time in whole seconds as a string; for example, 1234567 ms gives "1234".
		roleCTime=System.currentTimeMillis()/1000+"";
     
		JPushInterface.setDebugMode(false);
		JPushInterface.init(this);
		
	}

	@Override
	public void Init() {
		// The order matters: current network state and device info are sent once, and only then
		// does the receiver start reporting changes. The service is told which activity class
		// launched it through the "mainActivityName" extra.
		Print("CommanBaseActivity.Init");
		GetNetState();		
		GetMobileInfo();
		IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(unityBroadcastReceiver, intentFilter);
		Intent intent=new Intent(this,PullService.class);
		intent.putExtra("mainActivityName", this.getClass().getName());
		startService(intent);
	}

	@Override
	public void Login() {
		Print("CommanBaseActivity.Login");
	}
	
	public void Login(String platform) {
		Print("CommanBaseActivity.LoginBylatform");
	}

	public void LoginOut() {
	
		Print("CommanBaseActivity.LoginOut");
	}

	public void ShowCenter() {
		Print("CommanBaseActivity.ShowCenter");
	}

	public void SwitchUser() {
		Print("CommanBaseActivity.SwitchUser");
	}

	/**
	 * The data string is split on single spaces into nine fields in this fixed order. For example,
	 * "7 Bob 3 1 S1 50 0 Guild 1234" gives roleId "7" and roleCTime "1234". With fewer than nine
	 * tokens the fields up to the missing index are already assigned when
	 * ArrayIndexOutOfBoundsException is thrown. A name containing a space moves every later field
	 * along by one.
	 */
	public void CreateRole(String data) {
		Print("CommanBaseActivity.CreateRole--"+data);
		String[] dataArr=data.split(" ");
		roleId=dataArr[0];
		roleName=dataArr[1];
		roleLevel=dataArr[2];
		zoneId=dataArr[3];
		zoneName=dataArr[4];
		balance=dataArr[5];
		vip=dataArr[6];
		partyName=dataArr[7];
		roleCTime=dataArr[8];
	}
	
	public void UpdatePlayerInfo(String data) {	
		// The string uses the same nine-field layout as CreateRole.
		Print("CommanBaseActivity.UpdatePlayerInfo--"+data);
		String[] dataArr=data.split(" ");
		roleId=dataArr[0];
		roleName=dataArr[1];
		roleLevel=dataArr[2];
		zoneId=dataArr[3];
		zoneName=dataArr[4];
		balance=dataArr[5];
		vip=dataArr[6];
		partyName=dataArr[7];
		roleCTime=dataArr[8];
	}

	public void UpdateLevel(int playerLevel) {
		Print("CommanBaseActivity.UpdateLevel:"+playerLevel+","+roleName);
		// Stored as a decimal string, so 12 becomes "12".
		roleLevel=playerLevel+"";
	}

	@Override
	public void Pay(String data) {
		Print("CommanBaseActivity.Pay: "+data);
	}

	@Override
	public void Exit() {
		if(!isOpenExit){
			Print("CommanBaseActivity.Exit");
			// The dialog is built and shown inside a Runnable on the UI thread, whatever thread
			// calls Exit.
			UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
				public void run(){
					AlertDialog.Builder builder = new AlertDialog.Builder(MyBaseActivity.this)
							.setTitle("\ufffd\u02f3\ufffd")
							.setMessage("\u0237\ufffd\ufffd\u04aa\ufffd\u02f3\ufffd\ufffd\ufffd\u03f7\ufffd\ufffd?")
							.setCancelable(false)
							.setPositiveButton("\u0237\ufffd\ufffd", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton){
									// The listener is optional and runs before System.exit(0) ends
									// the process. This is why confirming never resets isOpenExit.
									if(exitListener!=null){
										exitListener.onSureExit();
									}
									dialog.dismiss();
									System.exit(0);
								}
							})
							.setNegativeButton("\u0221\ufffd\ufffd", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									dialog.dismiss();
									isOpenExit=false;
								}
							});
					AlertDialog ad = builder.create();
					ad.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);

					ad.show();
					// The flag is set inside the Runnable after show, not when Exit is called.
					isOpenExit=true;
				}
			});
		}
	}
	
	/**
	 * Holds the latest PopupDialog argument. The Runnable reads this field instead of the
	 * parameter, and a click clears it to null.
	 */
	String dialogData;
	@Override
	public void PopupDialog(String data) {
		dialogData=data;
		final Activity currentActivity = UnityPlayer.currentActivity;
		currentActivity.runOnUiThread(new Runnable() {
			public void run() {	
				// The first token becomes the button label and the second the message, so "Retry
				// NetworkLost" gives button "Retry" and message "NetworkLost". Any words after the
				// second token are dropped. A string with only one token throws here on the UI
				// thread.
				String[] dataArr=dialogData.split(" ");
				String btnLbl=dataArr[0];
				String content=dataArr[1];
				Print("CommanBaseActivity.PopupDialog: "+btnLbl+"-"+content);
				AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
				AlertDialog alertDialog = builder.setTitle("\ufffd\ufffd\u02be")// dialog title
				.setCancelable(false)// the back key cannot dismiss the dialog
				.setMessage(content)// dialog message
				.setPositiveButton(btnLbl, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Print("CommanBaseActivity.PopupDialog: onClick");						
						dialog.dismiss();							
						// A click tells the game to retry by sending ON_CLICK_RETRY with an empty
						// payload.
						U3DInterface.SendMessage(MessageType.ON_CLICK_RETRY,"");
						dialogData=null;
					}
				})
				.create();
				alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
				alertDialog.show();
			}
		});
	}


	private void GetMobileInfo()  {

		String model=android.os.Build.MODEL;
		String versionName=android.os.Build.VERSION.RELEASE;
		WifiManager wifiMgr = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);

		WifiInfo info = (null == wifiMgr ? null : wifiMgr.getConnectionInfo());
		String macAddress;
		if(null != info) {

			macAddress = info.getMacAddress(); 
		}

		TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		// Five values are joined with "~": model, OS release, wlan0 MAC, available MB and device
		// id. When no wlan0 interface is found the MAC part is empty, as in "ModelX~9~~512~id".
		String data= model+"~"+versionName+"~"+getWifiMacAddress()+"~"+GetAvailMemory()+"~"+tm.getDeviceId();
		U3DInterface.SendMessage(MessageType.ON_GET_INFO,data);

	}
	/**
	 * Reads the hardware address of the interface named wlan0, ignoring case. It returns "" when
	 * that interface is absent, has a null address, or when any exception is raised.
	 */
	private String getWifiMacAddress() {  
		try {  
			String interfaceName = "wlan0";  
			List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());  
			for (NetworkInterface intf : interfaces) {  
				if (!intf.getName().equalsIgnoreCase(interfaceName))  
					continue;  
				byte[] mac = intf.getHardwareAddress();  
				if (mac == null)  
					return "";  
				StringBuilder buf = new StringBuilder();  
				for (byte aMac : mac)  
					buf.append(String.format("%02x:", aMac));  
				if (buf.length() > 0)  
					buf.deleteCharAt(buf.length() - 1);  
				return buf.toString();  
			}  
		} catch (Exception e) {  
		}  
		return "";  
	}  
	/**
	 * Reports only transitions. GetNetState runs when the active network type differs from
	 * lastType, or when the network drops and lastType was not already -1. Repeated broadcasts for
	 * the same type are ignored. Turning background data off counts as disconnected. lastType
	 * starts at -1 and Init does not set it, so the first broadcast with a live connection reports
	 * again.
	 */
	private BroadcastReceiver unityBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Print("CommanBaseActivity.onReceive"+intent.getAction());
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
			if (activeNetInfo != null && connectivityManager.getBackgroundDataSetting()) {
				if(lastType != activeNetInfo.getType()){
					lastType = activeNetInfo.getType();
					GetNetState();
				}
			} else {
				if (lastType != -1){
					lastType = -1;
					GetNetState();
				}
			}
		}
	};

	/**
	 * Returns "2g", "3g", "4g", "wifi" or the literal string "null". "null" covers no manager, no
	 * connected network, other network types, and mobile subtypes not listed below. For example,
	 * LTE gives "4g". Every result is also sent to the game as ON_CHANGE_NET_STATE.
	 */
	public String GetNetState() {
		String state = "null";
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			if (info != null && info.isConnected()) {
				if (info.getState() == NetworkInfo.State.CONNECTED) {
					switch (info.getType()) {
					case ConnectivityManager.TYPE_MOBILE:
						switch (info.getSubtype()) {
						case TelephonyManager.NETWORK_TYPE_EDGE:
						case TelephonyManager.NETWORK_TYPE_CDMA:
						case TelephonyManager.NETWORK_TYPE_GPRS:
						case TelephonyManager.NETWORK_TYPE_1xRTT:
						case TelephonyManager.NETWORK_TYPE_IDEN:
						case TelephonyManager.NETWORK_TYPE_GSM:
							state = "2g";
							break;
						case TelephonyManager.NETWORK_TYPE_EVDO_0:
						case TelephonyManager.NETWORK_TYPE_EVDO_A:
						case TelephonyManager.NETWORK_TYPE_EVDO_B:
						case TelephonyManager.NETWORK_TYPE_HSDPA:
						case TelephonyManager.NETWORK_TYPE_UMTS:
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
						// Without this break a mobile connection would fall into the wifi case and
						// be reported as "wifi".
						break;
					case ConnectivityManager.TYPE_WIFI:
						state = "wifi";
						break;
					}
				}
			}
		}
		Print("CommanBaseActivity.GetNetState: "+state);
		U3DInterface.SendMessage(MessageType.ON_CHANGE_NET_STATE,state);
		return state;
	}
	
	
	@Override
	public void ShieldPush(String isShield) {		
		// "true" in any letter case turns push off through IsPush(false), and any other string
		// turns it on. Nothing happens if the service instance does not exist yet. A null argument
		// throws NullPointerException.
		Print("CommanBaseActivity.ShieldPush: "+isShield);
				
		if (PullService.GetInstance()!=null) {
			PullService.GetInstance().IsPush(!isShield.equalsIgnoreCase("true"));
		}
	}

	private void SaveLastLoginTime() {
		// A running service saves the time itself. Otherwise the service is started with the
		// current milliseconds in the "lastLoginTime" extra.
		if (PullService.GetInstance()!=null) {
			PullService.GetInstance().SaveLastLoginTime();
		}else {
			Intent intent=new Intent(this,PullService.class);
			intent.putExtra("lastLoginTime", System.currentTimeMillis());
			startService(intent);
		}
		
	}
	// available memory of the device, in MB
	private long GetAvailMemory() {  
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);   
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();   
		am.getMemoryInfo(mi);   
		// availMem is in bytes, and integer division by 1048576 rounds down, so 1,600,000,000
		// bytes gives 1525.
		long memSize = mi.availMem/(1024*1024);  
		return memSize;  
	}  

	// total memory of the device, in MB
	@SuppressWarnings("unused")
	private long GetTotalMemory() {  
		// The first line looks like "MemTotal: 3891564 kB". Splitting on whitespace puts the kB
		// count at index 1, and dividing by 1024 gives 3800. Any exception, including a count too
		// large for an int, leaves the result at 0.
		String path = "/proc/meminfo";// system memory info file
		String firstLine;  
		String[] arrayOfString;  
		long initial_memory = 0;  

		try {  
			FileReader fileReader = new FileReader(path);  
			BufferedReader bufferedReader = new BufferedReader(  
					fileReader, 8192);  
			firstLine = bufferedReader.readLine();// first line holds the total memory
			arrayOfString = firstLine.split("\\s+");  
			for (String num : arrayOfString) {  
				Log.i(firstLine, num + "\t");  
			}  
			initial_memory = Integer.valueOf(arrayOfString[1]) / 1024;  
			bufferedReader.close();  

		} catch (Exception e) {  
		}  
		return initial_memory;  
	}  

	/**
	 * Returns the toString of the manifest meta-data value. It returns null when the key is
	 * missing or the package lookup fails.
	 */
	public static String getManifestMeta(Context context, String key) {

		String value=null;
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);

			Object object = appInfo.metaData.get(key);

			if (object == null) {

				Print("not found meta key = " + key);
			} else {

				value=object.toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
			Print("NameNotFoundException : not found meta key = " + key);
		}

		return value;
	}
	/**
	 * Copies the text to the clipboard.
	 *
	 * @param text
	 */
	protected void setClipboard(final String text) {
		// The clipboard is set on the UI thread with a plain-text clip labelled "data".
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@SuppressLint("NewApi")
			@Override
			public void run() {
				ClipboardManager clipboard =
						(ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText("data", text);
				clipboard.setPrimaryClip(clip);
			}
		});
	}
	/**
	 * Assign an implementation to exitListener to run work before the confirmed exit ends the
	 * process.
	 */
	public interface OnSureExitListener {
		/**
		 * Called when the user confirms exiting.
		 */
		public void onSureExit();
	}
	
	public String getFromAssets(String fileName){
		// Reads the whole asset into a buffer sized by available() and decodes it as UTF-8. Any
		// exception is printed and "" is returned.
		String result = "";
		try {
			InputStream in = getResources().getAssets().open(fileName);
			int lenght = in.available();
			byte[] buffer = new byte[lenght];
			in.read(buffer);
			in.close();
			result = new String(buffer, "UTF-8");
		}catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onDestroy() {

		// The login time is saved before the player quits and the activity is torn down.
		SaveLastLoginTime();
		mUnityPlayer.quit();
		super.onDestroy();
	}
	

	@Override
	protected void onPause() {
		super.onPause();
		mUnityPlayer.pause();
		JPushInterface.onPause(this);	    
	}

	@Override
	protected void onStop() {
		super.onStop();
		// PullService reads this flag to know the app is in the background; onResume clears it.
		PullService.isAppOnBackgound=true;
	
		SaveLastLoginTime();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mUnityPlayer.resume();
		PullService.isAppOnBackgound=false;
		JPushInterface.onResume(this);	    
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// ACTION_MULTIPLE events go straight to the player. Other key events take the normal
		// dispatch, which reaches the onKeyDown and onKeyUp overrides below.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Each key and motion event is handed to the player, and its return value is reported as the
	 * handled flag.
	 */
	@Override public boolean onKeyUp(int keyCode, KeyEvent event)         { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onKeyDown(int keyCode, KeyEvent event)       { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onTouchEvent(MotionEvent event)              { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onGenericMotionEvent(MotionEvent event)  { return mUnityPlayer.injectEvent(event); }
}
