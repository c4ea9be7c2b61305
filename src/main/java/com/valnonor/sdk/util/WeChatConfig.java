/*
 * Holds the application id for the WeChat Open Platform.
 */
package com.valnonor.sdk.util;

public class WeChatConfig {
	//微信开放平台的应用id
	public static final String appId = "WECHAT_APP_ID_PLACEHOLDER";
}
