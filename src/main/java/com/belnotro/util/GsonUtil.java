/*
 * A single shared Gson turns any object into JSON, using the given type rather than the object's
 * runtime class.
 */
package com.belnotro.util;

import com.google.gson.Gson;

public class GsonUtil {
	private static final Gson mGson = new Gson();

	public static String toJson(Object object, Class<?> type) {
		return mGson.toJson(object, type);
	}
}
