/*
 * Adds an info text to the status and error code of BaseBean.
 */
package com.raldeno.dingdangschool.beans;

public class BaseBeanInfo extends BaseBean {

	private String info;

	public String getInfo() {
		return info;
	}

}
