/*
 * Extends BaseBean with one UserInfoBean in info and declares itself Serializable with a fixed
 * version id. Writing it also needs UserInfoBean to serialize.
 */
package com.raldeno.dingdangschool.beans;

import java.io.Serializable;

public class UserInfoCheck extends BaseBean implements Serializable{
	
	
	private static final long serialVersionUID = 1L;

	private UserInfoBean info;	//* 用户信息

	/** 用户信息 */
	public UserInfoBean getInfo(){return info;}
	/** 用户信息 */
	public void setInfo(UserInfoBean info){this.info = info;}
	
}
