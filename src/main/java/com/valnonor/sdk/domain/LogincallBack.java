/*
 * Plain holder for a login's username, sign and login time.
 */
package com.valnonor.sdk.domain;

//登录成功的回调信息
public class LogincallBack {
	public String username;
	public String sign;
	/**
	 * Boxed Long, so it can be null.
	 */
	public Long logintime;
}
