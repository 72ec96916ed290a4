/*
 * Sends a request to a server method through WebRequest and returns the reply run through
 * EncryptUtil.decryptBASE64; the map overload first turns the parameters into Gson JSON and
 * Base64-encodes it.
 */
package com.raldeno.dingdangschool.common.http;

import com.google.gson.Gson;

import java.util.Map;

/**
 * 点当同学网络工具类
 */
public class HttpUtilty {

	public static String excutePostRequest(String methods) {
		String data = WebRequest.getPostHttpService(methods);
		return EncryptUtil.decryptBASE64(data);
	}
	public static String excutePostRequest(String methods,Map<String, Object> parameter) {
		String param = new Gson().toJson(parameter);
		// getBytes uses the platform default charset.
		String encodeparm = Base64.encode(param.getBytes());
		String data = WebRequest.getPostHttpService(methods, encodeparm);
		return EncryptUtil.decryptBASE64(data);
	}

}
