/*
 * Read-only profile record: every field is private and has only a getter, so values arrive only
 * through direct field writes such as deserialization. Because it is Serializable, it can travel
 * in an Intent or a Bundle.
 */
package com.raldeno.dingdangschool.beans;

import java.io.Serializable;

public class UserInfoBean implements Serializable {

	private String headimg;
	private String nickname;
	private String sex;
	private String county;
	private String department;
	private String bday;
	private String sign;
	private String schoole;

	public String getHeadimg() {
		return headimg;
	}

	public String getNickname() {
		return nickname;
	}

	public String getSex() {
		return sex;
	}

	public String getCounty() {
		return county;
	}

	public String getDepartment() {
		return department;
	}

	public String getBday() {
		return bday;
	}

	public String getSign() {
		return sign;
	}

	public String getSchoole() {
		return schoole;
	}

}
