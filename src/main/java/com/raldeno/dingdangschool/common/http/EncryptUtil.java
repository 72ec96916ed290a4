package com.raldeno.dingdangschool.common.http;

import java.nio.charset.StandardCharsets;

public class EncryptUtil {

	/** The UTF-8 text of a Base64 string; null stays null. */
	public static String decryptBASE64(String data) {
		if (data == null)
			return null;
		return new String(java.util.Base64.getMimeDecoder().decode(data), StandardCharsets.UTF_8);
	}
}
