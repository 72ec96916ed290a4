/*
 * Adds a boolean status to the error code of the framework reply bean.
 */
package com.raldeno.dingdangschool.beans;

public class BaseBean extends com.raldeno.androidframework.base.response.BaseResponseBean {

	private boolean status;

	public boolean isStatus() {
		return status;
	}

}
