/*
 * Keeps one overlay view above the game through the system WindowManager, using the context given
 * to init; tapping its icon opens FloatWebActivity on the server's /user page. init must run
 * before show and remove, since both reach the window manager through that stored context. The
 * shared floatWindowShown flag records whether the view is attached: show sets it, and remove
 * clears it and does nothing while it is false.
 */
package com.valnonor.sdk.floatwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.valnonor.sdk.ValnonorSDKAppService;
import com.valnonor.sdk.util.MResource;
import com.valnonor.sdk.view.LoginDialog;

//游戏上方的悬浮按钮，点击打开用户中心
public class FloatWindowManager {
	private static Context context;
	private static View floatView;

	public static void init(Context appContext) {
		context = appContext;
	}

	public static void show() {
		floatView = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "valnonor_float_layout"), null);
		floatView.findViewById(MResource.getIdByName(context, "id", "iv_float")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent toIntent = new Intent(context, FloatWebActivity.class);
				toIntent.putExtra("url", new LoginDialog().url(ValnonorSDKAppService.server + "/user"));
				toIntent.putExtra("title", "用户中心");
				// Needed because the stored context is the application context, not an activity.
				toIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(toIntent);
			}
		});
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
						: WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		// Anchors the button at the screen's top-left corner.
		params.gravity = Gravity.LEFT | Gravity.TOP;
		windowManager().addView(floatView, params);
		ValnonorSDKAppService.floatWindowShown = true;
	}

	public static void remove() {
		if (ValnonorSDKAppService.floatWindowShown) {
			windowManager().removeView(floatView);
			ValnonorSDKAppService.floatWindowShown = false;
		}
	}

	private static WindowManager windowManager() {
		return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}
}
