/*
 * Holds a payment's money amount and message, both stored as strings.
 */
package com.valnonor.sdk.domain;

//支付成功的回调信息
public class PaymentCallbackInfo {
	public String money;
	public String msg;
}
