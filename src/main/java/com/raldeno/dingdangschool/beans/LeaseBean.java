/*
 * Holds one order record as read-only text: id, addtime, amount, srcaddr, dstaddr, orderno,
 * ordemo, remark, username, userphone, posterphone, puserheadimg, realname, review, score and
 * other_userid. The one exception is zhuangtai.
 */
package com.raldeno.dingdangschool.beans;

public class LeaseBean {

	private String id;
	private String addtime;
	private String amount;
	private String srcaddr;
	private String dstaddr;
	private String orderno;
	private String ordemo;
	private String remark;
	private String username;
	private String userphone;
	private String posterphone;
	private String puserheadimg;
	private String realname;
	private String review;
	private String score;
	/**
	 * zhuangtai is the only int field and the only one with a setter, so it is the one value a
	 * caller can change after the object is filled.
	 */
	private int zhuangtai;
	private String other_userid;

	public String getId() {
		return id;
	}

	public String getAddtime() {
		return addtime;
	}

	public String getAmount() {
		return amount;
	}

	public String getSrcaddr() {
		return srcaddr;
	}

	public String getDstaddr() {
		return dstaddr;
	}

	public String getOrderno() {
		return orderno;
	}

	public String getOrdemo() {
		return ordemo;
	}

	public String getRemark() {
		return remark;
	}

	public String getUsername() {
		return username;
	}

	public String getUserphone() {
		return userphone;
	}

	public String getPosterphone() {
		return posterphone;
	}

	public String getPuserheadimg() {
		return puserheadimg;
	}

	public String getRealname() {
		return realname;
	}

	public String getReview() {
		return review;
	}

	public String getScore() {
		return score;
	}

	public int getZhuangtai() {
		return zhuangtai;
	}

	public void setZhuangtai(int zhuangtai) {
		this.zhuangtai = zhuangtai;
	}

	public String getOther_userid() {
		return other_userid;
	}

}
