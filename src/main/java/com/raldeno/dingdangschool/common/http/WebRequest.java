/*
 * Sends every server call as an HTTP POST to BASEURL plus a method path through one shared Apache
 * HttpClient, optionally with a UTF-8, JSON-typed body, and returns the response body as a string.
 */
package com.raldeno.dingdangschool.common.http;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * 
 * request 请求网据的工具类
 */
public class WebRequest {
	public static final String BASEURL="http://203.0.113.10:9500/";

	/**
	 * Created once and reused by every call, so the timeouts set below apply to all requests.
	 */
	private static final HttpClient HTTP_CLIENT = new DefaultHttpClient();
	static {
		// Both the socket read timeout and the connect timeout are 10 * 1000 = 10000 ms.
		HTTP_CLIENT.getParams().setIntParameter(HttpConnectionParams.SO_TIMEOUT, 10 * 1000).setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 10 * 1000);
	}

	/**
	 * 提交post请求的方法
	 * 
	 * @param methods
	 * @return
	 */
	public static String getPostHttpService(String methods) {
		return getPostHttpService(methods, null);
	}

	/**
	 * 提交post请求的方法
	 * 
	 * @param methods
	 * @param parameter
	 * @return
	 */
	public static String getPostHttpService(String methods, String parameter) {
		// Stays empty unless the status is 200, and also when execute or reading throws, since the
		// exception is swallowed; callers cannot tell a failure from an empty reply.
		String retString = "";
		try {
			HttpPost httpPost = new HttpPost(BASEURL + methods);
			if (parameter != null) {
				StringEntity entity = new StringEntity(parameter, HTTP.UTF_8);
				entity.setContentType("application/json");
				httpPost.setEntity(entity);
			}
			HttpResponse httpResponse = HTTP_CLIENT.execute(httpPost);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				retString = EntityUtils.toString(httpResponse.getEntity());
			} else {
				// Non-200 bodies are read to the end and discarded so the connection is released
				// back to the shared client.
				EntityUtils.consume(httpResponse.getEntity());
			}
		}
		catch (Exception e) {
		}

		return retString;
	}


}
