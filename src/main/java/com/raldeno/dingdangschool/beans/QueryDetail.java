/*
 * Extends BaseBean with one LeaseBean; info is public, so it can also be reached directly.
 */
package com.raldeno.dingdangschool.beans;

public class QueryDetail  extends BaseBean{
	public LeaseBean info;	

	
	/** 条目信息 */
	public LeaseBean getInfo(){return info;}
	/** 条目信息 */
	public void setInfo(LeaseBean info) {
		this.info = info;
	}
	
}
