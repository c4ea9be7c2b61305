/*
 * Callback pair that receives either a payment result or a payment error.
 */
package com.valnonor.sdk.domain;

public interface OnPaymentListener {
	void paymentSuccess(PaymentCallbackInfo result);

	void paymentError(PaymentErrorMsg msg);
}
