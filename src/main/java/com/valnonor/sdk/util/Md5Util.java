/*
 * Turns text into its MD5 digest as a lowercase hex string.
 */
package com.valnonor.sdk.util;

import java.security.MessageDigest;

public class Md5Util {
	//小写十六进制的md5
	public static String md5(String text) {
		try {
			// Null text throws here and comes out wrapped.
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Each byte, negative ones too, becomes exactly two digits, so the result is 32
				// characters.
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
