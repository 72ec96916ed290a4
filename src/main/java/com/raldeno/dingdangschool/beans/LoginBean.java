/*
 * Extends BaseBean with a UserInfor result in info, null until set.
 */
package com.raldeno.dingdangschool.beans;

public class LoginBean extends BaseBean {
	private UserInfor info; 

	
	/** 返回结果 */
	public UserInfor getInfo(){return info;}
	/** 返回结果 */
	public void setInfo(UserInfor info){this.info = info;}
}
