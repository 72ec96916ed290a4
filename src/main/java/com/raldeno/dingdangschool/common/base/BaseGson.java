/*
 * Parses JSON into a BaseResponseBean subtype with Gson. It returns null for null or empty input,
 * and also when parsing throws, after printing the stack trace.
 */
package com.raldeno.dingdangschool.common.base;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.raldeno.androidframework.base.response.BaseResponseBean;

public class BaseGson {
	public static <T extends BaseResponseBean> T getResponseBean(String json, Class<T> cls) {
		T data = null;
		if (TextUtils.isEmpty(json))
			return null;
		try {
			Gson gson = new Gson();
			data = gson.fromJson(json, cls);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

}
