/*
 * Login reply that extends BaseResponseBean with a state identifier and the user record, both null
 * until set.
 */
package com.raldeno.dingdangschool.bean;

import com.raldeno.dingdangschool.beans.UserInfor;

public class LoginResponseBean extends BaseResponseBean {
	
	private String stateId;
	
	/**
	 * This UserInfor comes from the beans package, not from this one.
	 */
	private UserInfor userInfo;
	
	
	public String getStateId() {
		return stateId;
	}


	public void setStateId(String stateId) {
		this.stateId = stateId;
	}


	public UserInfor getUserInfo() {
		return userInfo;
	}


	public void setUserInfo(UserInfor userInfo) {
		this.userInfo = userInfo;
	}

	

	
}
