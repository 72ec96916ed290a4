/*
 * Holds login and device details together with a key name for each one. Every field ending in
 * Felid holds fixed text equal to its value field's name: for example, mobileNumFelid is
 * "mobileNum" beside mobileNum. A caller can read each name with its value to build key and value
 * pairs. The value fields have getters and setters and start as null, or 0 for openCount.
 */
package com.raldeno.dingdangschool.bean;

public class UserBean {

	/**
	 * 登录设置
	 * */
	private String openCountFelid = "openCount";
	/**
	 * 登录手机号
	 * */
	private String mobileNumFelid = "mobileNum";

	/**
	 * 密码
	 * */
	private String logPasswordFelid = "logPassword";

	/**
	 * clientType 设备
	 * */
	private String clientTypeFelid = "clientType";

	/**
	 * osVersion 系统版本
	 * */
	private String osVersionFelid = "osVersion";

	/**
	 * 版本号
	 * */
	private String versionNumFelid = "versionNum";

	/**
	 * 版本名
	 * */
	private String versionNameFelid = "versionName";
	/**
	 * 设备id，推送
	 * */
	private String clientIdFelid = "clientId";
	/**
	 * 登录次数
	 * */
	private int openCount;

	/**
	 * 手机
	 * */
	private String mobileNum;

	/**
	 * 密码
	 * */
	private String logPassword;

	/**
	 * 设备
	 * */
	private String clientType;

	/**
	 * 系统版本
	 * */
	private String osVersion;

	/**
	 * 版本号
	 * */
	private String versionNum;
	/**
	 * 版本名
	 * */
	private String versionName;

	/**
	 * 设备号
	 * */
	private String clientId;
	
	
	/**
	 * There are only getters here and no setter for any Felid name, so each keeps the text given
	 * at its declaration.
	 */
	public String getOpenCountFelid() {
		return openCountFelid;
	}

	public String getMobileNumFelid() {
		return mobileNumFelid;
	}

	public String getLogPasswordFelid() {
		return logPasswordFelid;
	}

	public String getClientTypeFelid() {
		return clientTypeFelid;
	}

	public String getOsVersionFelid() {
		return osVersionFelid;
	}

	public String getVersionNumFelid() {
		return versionNumFelid;
	}

	public String getVersionNameFelid() {
		return versionNameFelid;
	}

	public String getClientIdFelid() {
		return clientIdFelid;
	}

	public int getOpenCount() {
		return openCount;
	}

	public void setOpenCount(int openCount) {
		this.openCount = openCount;
	}

	public String getMobileNum() {
		return mobileNum;
	}

	public void setMobileNum(String mobileNum) {
		this.mobileNum = mobileNum;
	}

	public String getLogPassword() {
		return logPassword;
	}

	public void setLogPassword(String logPassword) {
		this.logPassword = logPassword;
	}

	public String getClientType() {
		return clientType;
	}

	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public String getVersionNum() {
		return versionNum;
	}

	public void setVersionNum(String versionNum) {
		this.versionNum = versionNum;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

}
