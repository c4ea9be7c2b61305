/*
 * Shows a full-screen, landscape slideshow of the images listed under the assets folder
 * sdk_splash, one about every two seconds, then hands control to the subclass. The slideshow is a
 * separate view added through the window manager. onCreate lists the folder and shows the first
 * image at once. A main-looper Handler then counts down the remaining images and swaps the bitmap
 * on each tick. When the count reaches zero the overlay is removed and onSplashStop runs; with no
 * images this happens straight away inside onCreate.
 */
package com.lanbevex.sstx;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;

public abstract class BaseSplashActivity extends Activity {
	/**
	 * Number of splash images still to show. It is set to the asset count in onCreate and
	 * decremented by each handler tick.
	 */
	private int count = 0;
	String assetDir = "sdk_splash";
	/**
	 * Starts as an empty array so the length checks below still work when listing the asset folder
	 * throws.
	 */
	private String[] assetPaths = new String[]{};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 去掉状态栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


		// 强制横屏
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		// 获取splash图片资源
		final RelativeLayout layout = new RelativeLayout(this);
		layout.setBackgroundColor(getBackgroundColor());
		ImageView imageView = new ImageView(this);
		// 设置图片显示为固定大小，裁剪过界部分
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		layout.addView(imageView, p);

		try {
			assetPaths = getAssets().list(assetDir);
		} catch (Exception ex) {
			Log.e("lylx", "load assets splash error\ufffd\ufffd"+ex);
		}
		Log.d("lylx", "assetsPaths size "+assetPaths.length);
		// Leaves count equal to the number of asset entries.
		for(String file : assetPaths) {
			count++;
		}
		if (assetPaths.length > 0) {
			try {
				// Only the first listed entry is shown here; the handler shows the rest in listing
				// order.
				InputStream open = getAssets().open(assetDir + "/" + assetPaths[0]);
				Bitmap decodeStream = BitmapFactory.decodeStream(open);
				imageView.setImageBitmap(decodeStream);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			Log.e("lylx","assets/sdk_splash\ufffd\ufffd\u00fb\ufffd\u04b5\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u013c\ufffd ");
		}
		
		final WindowManager winManager = getWindowManager();
		
		// splash页面
		winManager.addView(layout, createWMParames());
		
		Handler splashHandler = new Handler(getMainLooper()){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				count --;
				if(count > 0){
					try {
						// The index runs upward from 1. With three files, count goes to 2 and then
						// 1, showing entries 1 and 2; the third tick (count 0) ends the splash.
						InputStream open = getAssets().open(assetDir+"/"+assetPaths[assetPaths.length - count]);
						Bitmap decodeStream = BitmapFactory.decodeStream(open);
						imageView.setImageBitmap(decodeStream);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					// handleMessage ignores the message's what value; only the delay matters,
					// giving about 2000 ms per image.
					sendEmptyMessageDelayed(count, 2000);
				}else{
					winManager.removeView(layout);
					Log.w("lylx", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0263\ufffd");
					onSplashStop();
				}
			}
			
		};
		if(count > 0){
			splashHandler.sendEmptyMessageDelayed(count, 2000);
		}else{
			// No images: the overlay added above is removed at once and the subclass continues
			// immediately.
			winManager.removeView(layout);
			onSplashStop();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Builds the overlay's parameters: translucent, anchored at the top-left corner, filling the
	 * screen, and not focusable.
	 */
	private ViewGroup.LayoutParams createWMParames() {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.format = PixelFormat.TRANSLUCENT;
		params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN|WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		params.gravity = Gravity.LEFT|Gravity.TOP;
		params.width = WindowManager.LayoutParams.FILL_PARENT;
		params.height = WindowManager.LayoutParams.FILL_PARENT;
		
		params.x=0;
		
		return params;
	}

	
	//设置自定义启动背景颜色
	public abstract int getBackgroundColor();
	
	//启动页结束事件
	public abstract void onSplashStop();

	
}
