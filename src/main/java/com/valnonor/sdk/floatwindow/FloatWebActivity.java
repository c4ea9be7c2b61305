/*
 * Shows a web page in a WebView that fills the activity, taking the title and URL from the
 * launching intent's "title" and "url" extras.
 */
package com.valnonor.sdk.floatwindow;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

//显示SDK网页（用户中心、绑定手机）
public class FloatWebActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("title"));
		// The view is built in code, so no layout resource is needed.
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
