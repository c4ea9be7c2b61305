/*
 * Finds an app resource id from its type and name by reflection on the app's generated R class.
 */
package com.valnonor.sdk.util;

import android.content.Context;

//按名字取应用R中的资源id
public class MResource {
	public static int getIdByName(Context context, String className, String name) {
		try {
			// The type "layout" loads the nested class <package>.R$layout.
			Class<?> r = Class.forName(context.getPackageName() + ".R$" + className);
			return r.getField(name).getInt(null);
		} catch (Exception e) {
			Logger.msg("MResource: not found " + className + "." + name);
			// A missing class or field gives 0.
			return 0;
		}
	}
}
