/*
 * Static shortcuts that build a new SharedPreferencesUtil on the given context for each call; save
 * stores one key as a single-entry map.
 */
package com.raldeno.dingdangschool.market.common;

import android.content.Context;

import com.raldeno.dingdangschool.common.util.SharedPreferencesUtil;

import java.util.Collections;

/** Static form of SharedPreferencesUtil; get gives "" for a missing key. */
public class XtomSharedPreferencesUtil {

	public static String get(Context context, String key) {
		return new SharedPreferencesUtil(context).get(key);
	}

	public static void save(Context context, String key, String value) {
		new SharedPreferencesUtil(context).add(Collections.singletonMap(key, value));
	}
}
