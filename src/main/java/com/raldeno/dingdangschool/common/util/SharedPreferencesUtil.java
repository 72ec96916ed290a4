/*
 * Stores string pairs in the fixed private SharedPreferences file named by SHAREDPREFERENCES_NAME,
 * using one Editor created in the constructor and reused for every change, each committed
 * synchronously.
 */
package com.raldeno.dingdangschool.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public class SharedPreferencesUtil {
	/**
	 * SharedPreferences的名字
	 */
	public static final String SHAREDPREFERENCES_NAME = "RaldenoMaxBox";
	/**
	 * SharedPreferences的模式
	 */
	public static final int SHAREDPREFERENCES_MODE = Context.MODE_PRIVATE;
	/**
	 * SharedPreferences 本文件使用
	 */
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;

	public SharedPreferencesUtil(Context context) {
		sp = context.getSharedPreferences(SHAREDPREFERENCES_NAME, SHAREDPREFERENCES_MODE);
		editor = sp.edit();
	}

	/**
	 * All entries go into one commit; a key already stored is overwritten.
	 */
	public void add(Map<String, String> map) {
		Set<String> set = map.keySet();
		for (String key : set) {
			editor.putString(key, map.get(key));
		}
		editor.commit();
	}

	public void deleteAll() throws Exception {
		editor.clear();
		editor.commit();
	}

	public void delete(String key) {
		editor.remove(key);
		editor.commit();
	}

	public String get(String key) {
		// Missing keys return an empty string.
		return (sp != null) ? sp.getString(key, "") : "";
	}
}
