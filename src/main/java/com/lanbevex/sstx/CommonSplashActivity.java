/*
 * Black-background splash that, once the slideshow ends, opens CommonBaseActivity and finishes
 * itself so Back does not return here.
 */
package com.lanbevex.sstx;

import android.content.Intent;
import android.graphics.Color;

public class CommonSplashActivity extends BaseSplashActivity {

	@Override
	public int getBackgroundColor() {
		//黑色背景
		return Color.BLACK;
	}

	@Override
	public void onSplashStop() {
		Intent intent_MainActivity = new Intent(this, CommonBaseActivity.class);
		startActivity(intent_MainActivity);
		finish();
	}

}
