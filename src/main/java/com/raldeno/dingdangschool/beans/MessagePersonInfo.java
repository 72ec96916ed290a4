/*
 * Extends BaseBean with an ArrayList of MessagePerson entries in info, which stays null, not
 * empty, until set.
 */
package com.raldeno.dingdangschool.beans;

import java.util.ArrayList;

public class MessagePersonInfo extends BaseBean {
	private ArrayList<MessagePerson> info; // LIST:业务数据
	

	/** LIST:业务数据 */
	public ArrayList<MessagePerson> getInfo() {
		return info;
	}

	/** LIST:业务数据 */
	public void setInfo(ArrayList<MessagePerson> info) {
		this.info = info;
	}
	
}
