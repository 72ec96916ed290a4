/*
 * Holds one evaluation entry as read-only text: head image, nickname, add time, order number and
 * amount.
 */
package com.raldeno.dingdangschool.beans;

public class Evaluation {

	private String headimg;
	private String nickname;
	private String addtime;
	private String orderno;
	private String amount;

	public String getHeadimg() {
		return headimg;
	}

	public String getNickname() {
		return nickname;
	}

	public String getAddtime() {
		return addtime;
	}

	public String getOrderno() {
		return orderno;
	}

	public String getAmount() {
		return amount;
	}

}
