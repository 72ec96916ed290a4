/*
 * Extends BaseBean with an ArrayList of School entries in info, left null until set.
 */
package com.raldeno.dingdangschool.beans;

import java.util.ArrayList;

public class RegisterSchoolBean extends BaseBean {
	private ArrayList<School> info; // LIST:业务数据

	/** LIST:业务数据 */
	public ArrayList<School> getInfo() {
		return info;
	}

	/** LIST:业务数据 */
	public void setInfo(ArrayList<School> info) {
		this.info = info;
	}

}
