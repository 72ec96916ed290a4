/*
 * Base64 decoding only; malformed input makes the platform decoder throw IllegalArgumentException.
 */
package com.raldeno.dingdangschool.common.http;

public class EncryptUtil {

	/** The UTF-8 text of a Base64 string. */
	public static String decryptBASE64(String data) {
		return new String(android.util.Base64.decode(data, android.util.Base64.DEFAULT), java.nio.charset.StandardCharsets.UTF_8);
	}
}
