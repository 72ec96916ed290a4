/*
 * Extends BaseBean with one PassWordBean in info, which is null until set.
 */
package com.raldeno.dingdangschool.beans;

public class RegisterBean extends BaseBean {
	private PassWordBean info; // POJO:用户信息
	
   
	/** POJO:用户信息 */
	public PassWordBean getInfo(){return info;}
	/** POJO:用户信息 */
	public void setInfo(PassWordBean info){this.info = info;}
}
