/*
 * Extends BaseBean with an ArrayList of LdOrder entries in info, which is null, not empty, until
 * set.
 */
package com.raldeno.dingdangschool.beans;

import java.util.ArrayList;

public class LdOrderRep extends BaseBean {
	private ArrayList<LdOrder>	info;		// POJO

	/** POJO */
	public ArrayList<LdOrder> getInfo(){return info;}	
	/** POJO */
	public void setInfo(ArrayList<LdOrder> info){this.info = info;}
}
