/*
 * Handles the buttons of the registration-success screen LoginDialog: "no longer" saves the
 * NO_LONGER flag that login checks before opening that screen, "bind" opens the server's /bind
 * page, and then the screen closes.
 */
package com.valnonor.sdk.view;

import android.content.Context;
import android.view.View;

import com.valnonor.sdk.ValnonorSDKAppService;
import com.valnonor.sdk.ValnonorSDKManager;
import com.valnonor.sdk.util.MResource;

//注册成功对话框的三个按钮
public class LoginDialogClickListener implements View.OnClickListener {
	private LoginDialog dialog;

	public LoginDialogClickListener(LoginDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == MResource.getIdByName(dialog, "id", "dialog_btn_nolonger")) {
			//不再提示
			dialog.getSharedPreferences(ValnonorSDKManager.PREFS, Context.MODE_PRIVATE).edit().putBoolean(ValnonorSDKManager.NO_LONGER, true).commit();
		} else if (v.getId() == MResource.getIdByName(dialog, "id", "dialog_btn_bind")) {
			dialog.web("绑定手机", dialog.url(ValnonorSDKAppService.server + "/bind"));
		}
		// Runs for every button, including one that matches neither id.
		dialog.finish();
	}
}
