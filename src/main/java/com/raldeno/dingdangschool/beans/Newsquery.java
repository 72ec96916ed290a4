/*
 * Holds one news entry as text: newsid, title, img, linktype, linkurl, isopt, yescnt and nocnt.
 */
package com.raldeno.dingdangschool.beans;

public class Newsquery {

	private String newsid;
	private String title;
	private String img;
	private String linktype;
	private String linkurl;
	private String isopt;
	private String yescnt;
	private String nocnt;

	public String getNewsid() {
		return newsid;
	}

	public String getTitle() {
		return title;
	}

	public String getImg() {
		return img;
	}

	public String getLinktype() {
		return linktype;
	}

	public String getLinkurl() {
		return linkurl;
	}

	public String getIsopt() {
		return isopt;
	}

	/**
	 * isopt, yescnt and nocnt are the only fields with setters, so only they can be changed
	 * through this class.
	 */
	public void setIsopt(String isopt) {
		this.isopt = isopt;
	}

	public String getYescnt() {
		return yescnt;
	}

	public void setYescnt(String yescnt) {
		this.yescnt = yescnt;
	}

	public String getNocnt() {
		return nocnt;
	}

	public void setNocnt(String nocnt) {
		this.nocnt = nocnt;
	}

}
