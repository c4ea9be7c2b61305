/*
 * Registers the app with WeChat when a broadcast arrives, and turns WeChat responses into login
 * state in static fields of BaseApplication. onResp acts only while loginAction is "WeChatLogin".
 * It stores the response and sets loginResultCode to 401 for denied, cancelled or unknown codes.
 */
package com.valnonor.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valnonor.sdk.util.BaseApplication;
import com.valnonor.sdk.util.WeChatConfig;

public class AppRegister extends BroadcastReceiver implements IWXAPIEventHandler{

	@Override
	public void onReceive(Context context, Intent intent) {
		// 将该app注册到微信
		IWXAPI api = WXAPIFactory.createWXAPI(context, null);
		// The API handle is created without an app id, so the configured id is supplied here.
		api.registerApp(WeChatConfig.appId);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (BaseApplication.loginAction != null
				&& "WeChatLogin".equals(BaseApplication.loginAction)) {
			if(resp != null){
				BaseApplication.baseResp = resp;
				// ERR_OK only casts the response to SendAuth.Resp to read its auth code and leaves
				// loginResultCode as it was.
				switch (BaseApplication.baseResp.errCode) {
				case BaseResp.ErrCode.ERR_AUTH_DENIED:
					BaseApplication.loginResultCode = 401;
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					BaseApplication.loginResultCode = 401;
					break;
				case BaseResp.ErrCode.ERR_OK:
					String code = ((SendAuth.Resp) BaseApplication.baseResp).code;
					break;
				default:
					BaseApplication.loginResultCode = 401;
					break;
				}
			}
		}
	}
}
