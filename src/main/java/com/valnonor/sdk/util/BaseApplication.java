package com.valnonor.sdk.util;

import com.tencent.mm.sdk.modelbase.BaseResp;

//第三方登录的全局状态
public class BaseApplication {
	//进行中的第三方登录，如"WeChatLogin"
	public static String loginAction;
	//微信的最后一次应答
	public static BaseResp baseResp;
	//登录结果，401为失败
	public static int loginResultCode;
}
