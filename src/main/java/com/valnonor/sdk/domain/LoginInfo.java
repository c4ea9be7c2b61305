/*
 * Plain holder for a username and password, both public fields.
 */
package com.valnonor.sdk.domain;

public class LoginInfo {
	public String username;
	public String password;
}
