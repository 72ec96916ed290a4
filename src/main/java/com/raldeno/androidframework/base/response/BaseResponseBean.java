/*
 * Holds the error code field that server reply beans share.
 */
package com.raldeno.androidframework.base.response;

public class BaseResponseBean {

	private String error_code;

	public String getError_code() {
		return error_code;
	}

}
