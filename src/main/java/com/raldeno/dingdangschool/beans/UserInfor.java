/*
 * Mutable account record with getter and setter pairs. The userid value is what the screens send
 * as the request's "userid" or "clientId", read from the application's current user. chat_ip,
 * chat_port and userName have getters but no setters, so only direct field writes such as
 * deserialization fill them.
 */
package com.raldeno.dingdangschool.beans;

/**
 * imid and the fields after it are local to the chat contact cache (ChatSqlHelper), which keeps a
 * contact's userId apart from userid.
 */
public class UserInfor {

	/**
	 * Read through getCurrentUser() by HomePageActivity, MarketGoodsDetailActivity and
	 * MarketSearchActivity; whatever is stored here, null included, is what their requests carry.
	 */
	private String userid;
	private String password;
	private String phone;
	private String nickname;
	private String headimg;
	private String sex;
	private String isposter;
	private String universityNo;
	private String departmentNo;
	private String chat_ip;
	private String chat_port;
	private String imid;
	/**
	 * Differs from userid only in letter case; Java treats them as two separate fields with
	 * separate getUserid and getUserId accessors, so a mix-up still compiles.
	 */
	private String userId;
	private String remarkName;
	private String userName;
	private String imgHeadsrc;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHeadimg() {
		return headimg;
	}

	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getIsposter() {
		return isposter;
	}

	public void setIsposter(String isposter) {
		this.isposter = isposter;
	}

	public String getUniversityNo() {
		return universityNo;
	}

	public void setUniversityNo(String universityNo) {
		this.universityNo = universityNo;
	}

	public String getDepartmentNo() {
		return departmentNo;
	}

	public void setDepartmentNo(String departmentNo) {
		this.departmentNo = departmentNo;
	}

	public String getChat_ip() {
		return chat_ip;
	}

	public String getChat_port() {
		return chat_port;
	}

	public String getImid() {
		return imid;
	}

	public void setImid(String imid) {
		this.imid = imid;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getRemarkName() {
		return remarkName;
	}

	public void setRemarkName(String remarkName) {
		this.remarkName = remarkName;
	}

	public String getUserName() {
		return userName;
	}

	public String getImgHeadsrc() {
		return imgHeadsrc;
	}

	public void setImgHeadsrc(String imgHeadsrc) {
		this.imgHeadsrc = imgHeadsrc;
	}

}
