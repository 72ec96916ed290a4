/*
 * Extends BaseBean with an ArrayList of MessageNoti entries in info, which stays null, not empty,
 * until set.
 */
package com.raldeno.dingdangschool.beans;

import java.util.ArrayList;

public class MessageNotiInfo extends BaseBean {
	private ArrayList<MessageNoti> info; // LIST:业务数据
	

	/** LIST:业务数据 */
	public ArrayList<MessageNoti> getInfo() {
		return info;
	}

	/** LIST:业务数据 */
	public void setInfo(ArrayList<MessageNoti> info) {
		this.info = info;
	}
	
}
