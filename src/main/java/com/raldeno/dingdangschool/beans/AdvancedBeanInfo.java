/*
 * Extends BaseBean with one AdvancedBean payload in info, which stays null until set.
 */
package com.raldeno.dingdangschool.beans;

public class AdvancedBeanInfo extends BaseBean {
	private AdvancedBean	info;		// POJO:info

	/** POJO:info */
	public AdvancedBean getInfo(){return info;}	
	/** POJO:info */
	public void setInfo(AdvancedBean info){this.info = info;}
}
