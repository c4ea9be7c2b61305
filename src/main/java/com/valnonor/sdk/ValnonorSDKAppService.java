package com.valnonor.sdk;

import com.valnonor.sdk.domain.LoginInfo;

//SDK的全局状态
public class ValnonorSDKAppService {
	//游戏id（清单meta-data：VALNONOR_GAMEID）
	public static String gameId;
	//SDK服务器地址（清单meta-data：VALNONOR_SERVER）
	public static String server;
	//当前登录的账号，未登录为null
	public static LoginInfo loginInfo;
	//悬浮窗是否显示
	public static boolean floatWindowShown = false;
}
