/*
 * Activity that shows the account and password passed in its intent, with three buttons handled by
 * LoginDialogClickListener. It also shows the floating window when it is not already showing. url
 * builds a signed link for the logged-in user, and web opens a link in FloatWebActivity.
 */
package com.valnonor.sdk.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valnonor.sdk.ValnonorSDKAppService;
import com.valnonor.sdk.floatwindow.FloatWebActivity;
import com.valnonor.sdk.floatwindow.FloatWindowManager;
import com.valnonor.sdk.util.MResource;
import com.valnonor.sdk.util.Md5Util;

public class LoginDialog extends Activity{

	private String account, pwd;
	/**
	 * Static and set in onCreate; web uses it, so onCreate must have run first.
	 */
	static Context context;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        context = LoginDialog.this;
        
        // Initialises and shows the floating window only when it is not already marked as shown.
        if(!ValnonorSDKAppService.floatWindowShown){
        	FloatWindowManager.init(context.getApplicationContext());
        	FloatWindowManager.show();
        }
        
        // Touches outside the dialog do not close it, so the user has to choose a button.
        this.setFinishOnTouchOutside(false);
        
        // The layout and view ids are looked up by name at run time through MResource.
        View view = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "valnonor_register_dialog"), null);
        setContentView(view);
		
        //获取显示的账号数据name
        Intent intent = getIntent();
        // A missing extra gives null, and the label then reads "null".
        account = intent.getStringExtra("username");
        pwd = intent.getStringExtra("pwd");
        
        TextView tvAccount = (TextView)view.findViewById(MResource.getIdByName(context, "id", "dialog_tv_count"));
        TextView tvPwd = (TextView)view.findViewById(MResource.getIdByName(context, "id", "dialog_tv_pwd"));
        
        //三个按钮
        Button btnNoLonger = (Button)view.findViewById(MResource.getIdByName(context, "id", "dialog_btn_nolonger"));
        Button btnIgnore = (Button)view.findViewById(MResource.getIdByName(context, "id", "dialog_btn_ignore"));
        Button btnBind = (Button)view.findViewById(MResource.getIdByName(context, "id", "dialog_btn_bind"));
        
        //赋值
        tvAccount.setText("账号：" + account);
        tvPwd.setText("密码：" + pwd);
        
        //设置监听器
        btnNoLonger.setOnClickListener(new LoginDialogClickListener(this));
        btnIgnore.setOnClickListener(new LoginDialogClickListener(this));
        btnBind.setOnClickListener(new LoginDialogClickListener(this));
        
	}
	
	/**
	 * Needs ValnonorSDKAppService.loginInfo to be set. The time is in seconds: dropping the last
	 * three digits of the milliseconds turns 1234567890123 into "1234567890". The MD5 sign covers
	 * username, app key and logintime, and the same time goes into the returned query.
	 */
	public String url(String url){
		//获取系统当前时间（秒）
		String time = String.valueOf(System.currentTimeMillis());
		time = time.substring(0,time.length() - 3);
		//签名: username=...&appkey=...&logintime=...
		String sign = Md5Util.md5("username=" + ValnonorSDKAppService.loginInfo.username + "&appkey=" + "APP_KEY_PLACEHOLDER" + "&logintime=" + time);
		String new_url = url + "?gameid=" + ValnonorSDKAppService.gameId + "&username=" + ValnonorSDKAppService.loginInfo.username +"&logintime="+ time +"&sign=" + sign;
		return new_url;
	}
	
	public void web(String title,String url){
        Intent toIntent=new Intent(context,FloatWebActivity.class);
        toIntent.putExtra("url", url);
        toIntent.putExtra("title", title);
        // Starts FloatWebActivity in a new task.
        toIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(toIntent);
	}

}
