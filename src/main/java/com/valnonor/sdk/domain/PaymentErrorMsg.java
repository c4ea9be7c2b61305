/*
 * Pairs an integer error code with a message.
 */
package com.valnonor.sdk.domain;

//支付失败的回调信息
public class PaymentErrorMsg {
	public int code;
	public String msg;

	public PaymentErrorMsg(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	@Override
	public String toString() {
		// Code 3 with msg "fail" gives "3:fail".
		return code + ":" + msg;
	}
}
