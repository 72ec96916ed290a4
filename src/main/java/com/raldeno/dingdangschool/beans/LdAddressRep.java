/*
 * Extends BaseBean with one LdAddress payload in info, which is null until set.
 */
package com.raldeno.dingdangschool.beans;

public class LdAddressRep extends BaseBean {
	private LdAddress	info;		// POJO:info

	/** POJO:info */
	public LdAddress getInfo(){return info;}	
	/** POJO:info */
	public void setInfo(LdAddress info){this.info = info;}	
}
