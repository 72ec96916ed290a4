/*
 * Extends BaseBean with one LdOrdercheck payload in info, null until set.
 */
package com.raldeno.dingdangschool.beans;

public class LdOrdercheckRep	extends BaseBean {
	private LdOrdercheck	info;

	
	/** 返回值 */
	public LdOrdercheck getInfo(){return info;}
	/** 返回值 */
	public void setInfo(LdOrdercheck info){this.info = info;}
}
