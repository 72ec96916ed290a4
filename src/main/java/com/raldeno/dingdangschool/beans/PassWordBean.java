/*
 * Holds phone, verifyCode, password and sure_pwd as text, readable only through getters.
 */
package com.raldeno.dingdangschool.beans;

public class PassWordBean {

	private String phone;
	private String verifyCode;
	private String password;
	private String sure_pwd;

	public String getPhone() {
		return phone;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public String getPassword() {
		return password;
	}

	public String getSure_pwd() {
		return sure_pwd;
	}

}
