/*
 * Collects stateless helpers for connectivity, blank text, MD5 hex, money and time formatting, and
 * small view and dialer actions.
 */
package com.raldeno.androidframework.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtil {

	public static boolean isInternetAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager and a missing active network both count as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isNull(String s) {
		// Whitespace-only text also counts, so "  " gives true.
		return s == null || s.trim().length() == 0;
	}

	/** Lowercase hex MD5 of the UTF-8 bytes. */
	public static String encryptMd5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking to 0..255 makes negative bytes print as two hex digits; for example, -1
				// becomes ff.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static String formatMoney(double money) {
		// Locale.US fixes the dot as the decimal mark, so 3.5 becomes ¥3.50.
		return String.format(Locale.US, "¥%.2f", money);
	}

	/** Text that is not a number is returned as it is. */
	public static String formatMoneyString(String money) {
		try {
			return formatMoney(Double.parseDouble(money));
		} catch (Exception e) {
			return money;
		}
	}

	/** Rounded to two decimals, for the server. */
	public static double formatMoneyTwo(double money) {
		// Rounds to cents: 1.006 becomes 100.6, which rounds to 101 and gives 1.01.
		return Math.round(money * 100) / 100.0;
	}

	public static String getCurrentTime(String pattern) {
		return new SimpleDateFormat(pattern, Locale.US).format(new Date());
	}

	/** time is the server's yyyyMMddHHmmss (or a leading part of it). */
	public static String transTime(String time, String pattern) {
		try {
			// Cuts the pattern to the input's length, so an 8-character input is parsed as
			// yyyyMMdd, while input of 14 or more characters uses all 14 letters.
			String in = "yyyyMMddHHmmss".substring(0, Math.min(14, time.length()));
			return new SimpleDateFormat(pattern, Locale.US).format(new SimpleDateFormat(in, Locale.US).parse(time));
		} catch (Exception e) {
			// Text that cannot be parsed comes back unchanged; a null time throws inside the try,
			// so null is returned.
			return time;
		}
	}

	public static Drawable getResImage(Context context, int resId) {
		return context.getResources().getDrawable(resId);
	}

	public static void setEnabled(View view, boolean enabled) {
		view.setEnabled(enabled);
	}

	public static void makePhone(String phone, Context context) {
		// ACTION_DIAL opens the dialer with the number filled in but does not place the call.
		context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}
}
