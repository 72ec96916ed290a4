/*
 * Sends form POSTs and returns the reply body as text. Both public methods build the whole request
 * body in memory, either URL-encoded pairs or a multipart body with file contents read from disk.
 * They then hand it to post, which writes it, checks the status and reads the reply. Any
 * IOException on the way is wrapped in an HttpException whose message is the URL.
 */
package com.raldeno.androidframework.http;

import com.raldeno.androidframework.exception.HttpException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * POST over HttpURLConnection (so the JVM's http.proxyHost/proxyPort apply). Returns the reply body;
 * an IO failure or a non-2xx status throws HttpException.
 */
public class HttpUtil {
	/**
	 * Milliseconds, applied separately to connecting and to each read.
	 */
	private static final int TIMEOUT = 15000;

	public static String sendPOSTForString(String url, HashMap<String, String> params, String encoding) throws HttpException {
		StringBuilder sb = new StringBuilder();
		try {
			if (params != null) {
				for (Map.Entry<String, String> e : params.entrySet()) {
					// Adds '&' before every pair but the first, giving for example a=1&b=2.
					if (sb.length() > 0) {
						sb.append('&');
					}
					// A null value is sent as an empty value, and both key and value are
					// percent-encoded in the given charset.
					sb.append(URLEncoder.encode(e.getKey(), encoding)).append('=')
							.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), encoding));
				}
			}
			return post(url, "application/x-www-form-urlencoded; charset=" + encoding, sb.toString().getBytes(encoding), encoding);
		} catch (IOException e) {
			throw new HttpException(url, e);
		}
	}

	/** files: form field -> local file path. */
	public static String sendPOSTWithFilesForString(String url, HashMap<String, String> files, HashMap<String, String> params, String encoding) throws HttpException {
		String boundary = "----RaldenoBoundary" + System.currentTimeMillis();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try {
			if (params != null) {
				for (Map.Entry<String, String> e : params.entrySet()) {
					body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n"
							+ (e.getValue() == null ? "" : e.getValue()) + "\r\n").getBytes(encoding));
				}
			}
			// files must not be null, unlike params; a missing file makes FileInputStream throw,
			// which reaches the caller as an HttpException.
			for (Map.Entry<String, String> e : files.entrySet()) {
				File file = new File(e.getValue());
				body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\""
						+ file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(encoding));
				InputStream in = new FileInputStream(file);
				try {
					copy(in, body);
				} finally {
					in.close();
				}
				body.write("\r\n".getBytes(encoding));
			}
			// The boundary followed by two dashes ends the multipart body.
			body.write(("--" + boundary + "--\r\n").getBytes(encoding));
			return post(url, "multipart/form-data; boundary=" + boundary, body.toByteArray(), encoding);
		} catch (IOException e) {
			throw new HttpException(url, e);
		}
	}

	/**
	 * Any status outside 200 to 299 throws before the reply is read; for example, 404 gives the
	 * message "url HTTP 404" with no cause.
	 */
	private static String post(String url, String contentType, byte[] data, String encoding) throws IOException, HttpException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", contentType);
			OutputStream out = conn.getOutputStream();
			try {
				out.write(data);
			} finally {
				out.close();
			}
			int code = conn.getResponseCode();
			if (code < 200 || code >= 300) {
				throw new HttpException(url + " HTTP " + code, null);
			}
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			InputStream in = conn.getInputStream();
			try {
				copy(in, reply);
			} finally {
				in.close();
			}
			// Decoding all the bytes at once keeps multi-byte characters intact even when a read
			// splits them.
			return new String(reply.toByteArray(), encoding);
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * Copies in 8 KB chunks until the end of the stream; the caller closes both streams.
	 */
	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
	}
}
