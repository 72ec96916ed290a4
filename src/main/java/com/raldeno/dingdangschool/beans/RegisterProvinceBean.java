/*
 * Extends BaseBean with an ArrayList of Province entries in info, which stays null, not empty,
 * until set.
 */
package com.raldeno.dingdangschool.beans;

import java.util.ArrayList;

public class RegisterProvinceBean extends BaseBean {
	private ArrayList<Province> info; // LIST:业务数据

	/** LIST:业务数据 */
	public ArrayList<Province> getInfo() {
		return info;
	}

	/** LIST:业务数据 */
	public void setInfo(ArrayList<Province> info) {
		this.info = info;
	}

}
