/*
 * Writes SDK messages to the Android debug log under tag valnonor.
 */
package com.valnonor.sdk.util;

import android.util.Log;

public class Logger {
	public static void msg(String msg) {
		Log.d("valnonor", msg);
	}
}
