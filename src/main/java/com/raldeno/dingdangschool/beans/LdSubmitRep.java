/*
 * Extends BaseBean with one LdSubmitOrder in info, null until set.
 */
package com.raldeno.dingdangschool.beans;

public class LdSubmitRep extends BaseBean {

	private LdSubmitOrder info;

	public LdSubmitOrder getInfo() {
		return info;
	}

	public void setInfo(LdSubmitOrder info) {
		this.info = info;
	}
}
