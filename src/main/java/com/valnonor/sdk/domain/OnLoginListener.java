/*
 * Callback pair that receives either a login result or a login error.
 */
package com.valnonor.sdk.domain;

public interface OnLoginListener {
	void loginSuccess(LogincallBack result);

	void loginError(LoginErrorMsg errorMsg);
}
