/*
 * Extends BaseBean with an ArrayList of Newsquery entries in info, null until set; it has the same
 * shape as NewsqueryRep.
 */
package com.raldeno.dingdangschool.beans;

import java.util.ArrayList;

public class NewsList extends BaseBean {
	private ArrayList<Newsquery> info; // LIST:业务数据

	/** LIST:业务数据 */
	public ArrayList<Newsquery> getInfo() {
		return info;
	}

	/** LIST:业务数据 */
	public void setInfo(ArrayList<Newsquery> info) {
		this.info = info;
	}

}
