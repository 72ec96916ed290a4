/*
 * Holds one order record, Serializable so it can pass between screens. All fields are read-only
 * text except zhuangtai: id, infoid, headimg, nickname, phone, username, userphone, srcaddr,
 * dstaddr, orderno, amount, remark, addtime, score, review and other_userid.
 */
package com.raldeno.dingdangschool.beans;

import java.io.Serializable;

public class PosterExpressBean implements Serializable {

	private String id;
	private String infoid;
	private String headimg;
	private String nickname;
	private String phone;
	private String username;
	private String userphone;
	private String srcaddr;
	private String dstaddr;
	private String orderno;
	private String amount;
	private String remark;
	private String addtime;
	/**
	 * zhuangtai is the only int field and the only one with a setter, so it alone can change after
	 * the object is filled.
	 */
	private int zhuangtai;
	private String score;
	private String review;
	private String other_userid;

	public String getId() {
		return id;
	}

	public String getInfoid() {
		return infoid;
	}

	public String getHeadimg() {
		return headimg;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPhone() {
		return phone;
	}

	public String getUsername() {
		return username;
	}

	public String getUserphone() {
		return userphone;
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

	public String getAmount() {
		return amount;
	}

	public String getRemark() {
		return remark;
	}

	public String getAddtime() {
		return addtime;
	}

	public int getZhuangtai() {
		return zhuangtai;
	}

	public void setZhuangtai(int zhuangtai) {
		this.zhuangtai = zhuangtai;
	}

	public String getScore() {
		return score;
	}

	public String getReview() {
		return review;
	}

	public String getOther_userid() {
		return other_userid;
	}

}
