/*
 * Reads and writes single typed values in one named SharedPreferences file through static state:
 * setActivity and setFileName must be called before anything else, and until setActivity runs the
 * Context is null and every call throws. Each call opens the file again in MODE_PRIVATE, so
 * changing fileName redirects later reads and writes to another file.
 */
package com.raldeno.dingdangschool.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 参数设置
 */
public class PreferencesUtil {
	public static String fileName;
	/**
	 * Held statically, so the Context set last is used by all callers.
	 */
	public static Context activity;
	
	public static void setActivity(Context contextActivity) {
		PreferencesUtil.activity = contextActivity;
		
	}
	public static void setFileName(String fName) {
		PreferencesUtil.fileName = fName;
		
	}
	/**
	 * 保存 Preferences 各定义参数 boolean 值
	 *
	 * @param fieldName - 定义参数名
	 * @param fieldValue - 定义参数值
	 */
	@SuppressLint("CommitPrefEdits") 
	public static void setPreferencesField(String fieldName, boolean fieldValue) {
		SharedPreferences.Editor editor = PreferencesUtil.activity.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putBoolean(fieldName, fieldValue);
		// apply updates the in-memory values at once and writes to disk in the background, so a
		// read right after sees the new value.
		editor.apply();
	}

	/**
	 * 保存 Preferences 各定义参数 String 值
	 *
	 * @param fieldName - 定义参数名
	 * @param fieldValue - 定义参数值
	 */
	@SuppressLint("CommitPrefEdits") 
	public static void setPreferencesField(String fieldName, String fieldValue) {
		SharedPreferences.Editor editor = PreferencesUtil.activity.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(fieldName, fieldValue);
		editor.apply();
	}

	/**
	 * 保存 Preferences 各定义参数 Float 值
	 *
	 * @param fieldName - 定义参数名
	 * @param fieldValue - 定义参数值
	 */
	@SuppressLint("CommitPrefEdits") 
	public static void setPreferencesField(String fieldName, Float fieldValue) {
		// Float and Long are boxed parameters unboxed for putFloat and putLong, so passing null
		// throws.
		SharedPreferences.Editor editor = PreferencesUtil.activity.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putFloat(fieldName, fieldValue);
		editor.apply();
	}

	/**
	 * 保存 Preferences 各定义参数 int 值
	 *
	 * @param fieldName - 定义参数名
	 * @param fieldValue - 定义参数值
	 */
	@SuppressLint("CommitPrefEdits") 
	public static void setPreferencesField(String fieldName, int fieldValue) {
		SharedPreferences.Editor editor = PreferencesUtil.activity.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putInt(fieldName, fieldValue);
		editor.apply();
	}

	/**
	 * 保存 Preferences 各定义参数 Long 值
	 *
	 * @param fieldName - 定义参数名
	 * @param fieldValue - 定义参数值
	 */
	@SuppressLint("CommitPrefEdits") 
	public static void setPreferencesField(String fieldName, Long fieldValue) {
		SharedPreferences.Editor editor = PreferencesUtil.activity.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putLong(fieldName, fieldValue);
		editor.apply();
	}

	/**
	 * get String Preferences
	 *
	 * @param fieldName - 定义参数名
	 * @return fieldValue 定义参数值
	 */
	public static String getPreferencesAsString(String fieldName) {
		// Missing keys read as an empty string, which cannot be told apart from a stored empty
		// string.
		return PreferencesUtil.activity.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(fieldName, "");
	}

	/**
	 * get boolean Preferences
	 *
	 * @param fieldName - 定义参数名
	 * @return fieldValue 定义参数值
	 */
	public static boolean getPreferencesAsBoolean(String fieldName) {
		SharedPreferences preferences = PreferencesUtil.activity.getSharedPreferences(fileName, Context.MODE_PRIVATE);

		// Missing keys read as false.
		return preferences.getBoolean(fieldName, false);
	}

	/**
	 * get float Preferences
	 *
	 * @param fieldName - 定义参数名
	 * @return fieldValue 定义参数值
	 */
	public static float getPreferencesAsFloat(String fieldName) {
		// Missing keys read as -1, so a stored -1 looks the same as an absent value; the int and
		// long getters behave the same way.
		return PreferencesUtil.activity.getSharedPreferences(fileName, Context.MODE_PRIVATE).getFloat(fieldName, -1);
	}

	/**
	 * get int Preferences
	 *
	 * @param fieldName - 定义参数名
	 * @return fieldValue 定义参数值
	 */
	public static int getPreferencesAsInt(String fieldName) {
		return PreferencesUtil.activity.getSharedPreferences(fileName, Context.MODE_PRIVATE).getInt(fieldName, -1);
	}

	/**
	 * get long Preferences
	 *
	 * @param fieldName - 定义参数名
	 * @return fieldValue 定义参数值
	 */
	public static long getPreferencesAsLong(String fieldName) {
		return PreferencesUtil.activity.getSharedPreferences(fileName, Context.MODE_PRIVATE).getLong(fieldName, -1);
	}
}
