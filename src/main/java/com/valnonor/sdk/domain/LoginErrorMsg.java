/*
 * Login error code and message; prints as code:msg.
 */
package com.valnonor.sdk.domain;

//登录失败的回调信息
public class LoginErrorMsg {
	public int code;
	public String msg;

	public LoginErrorMsg(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	@Override
	public String toString() {
		return code + ":" + msg;
	}
}
