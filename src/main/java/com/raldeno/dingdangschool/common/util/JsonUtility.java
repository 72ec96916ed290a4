/*
 * Null-tolerant Gson helpers: parse failures and missing values become null, "" or false instead
 * of exceptions.
 */
package com.raldeno.dingdangschool.common.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class JsonUtility {

	/**
	 * Like BaseGson.getResponseBean, without its bound: null for empty or unparseable input.
	 */
	public static <T> T fromJson(String json, Class<T> cls) {
		if (TextUtils.isEmpty(json))
			return null;
		try {
			return new Gson().fromJson(json, cls);
		} catch (Exception e) {
			// The stack trace is printed, but the caller only sees null, the same as for empty
			// input.
			e.printStackTrace();
			return null;
		}
	}

	/** The value under key of a JSON object, or null. */
	public static JsonElement getElement(String json, String key) {
		try {
			JsonElement root = JsonParser.parseString(json);
			// An array or primitive root, or a missing key, gives null, just as bad JSON does.
			return root.isJsonObject() ? root.getAsJsonObject().get(key) : null;
		} catch (Exception e) {
			return null;
		}
	}

	/** "" for a missing or null element. */
	public static String getAsString(JsonElement element) {
		if (element == null || element.isJsonNull())
			return "";
		// A string primitive comes back without quotes; an object or array comes back as its JSON
		// text, e.g. {"a":1}.
		return element.isJsonPrimitive() ? element.getAsString() : element.toString();
	}

	/** false for a missing or null element. */
	public static boolean getAsBoolean(JsonElement element) {
		if (element == null || !element.isJsonPrimitive())
			return false;
		return element.getAsBoolean();
	}
}
