/*
 * Extends BaseBean with an ArrayList of LeaseBean entries; QueryDetail carries a single one
 * instead.
 */
package com.raldeno.dingdangschool.beans;

import java.util.ArrayList;

public class Queryrelease extends BaseBean {

	private ArrayList<LeaseBean> info;	

	/** LIST:条目信息 */
	public ArrayList<LeaseBean> getInfo(){return info;}
	/** LIST:条目信息 */
	public void setInfo(ArrayList<LeaseBean> info) {
		this.info = info;
	}

}
