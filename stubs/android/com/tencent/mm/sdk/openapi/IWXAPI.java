package com.tencent.mm.sdk.openapi;

/** Stand-in for the WeChat SDK's API (com.tencent.mm.sdk.openapi.IWXAPI). */
public interface IWXAPI {
	boolean registerApp(String appId);
}
