/*
 * Extends BaseBean with an ArrayList of Laundry entries, null until set.
 */
package com.raldeno.dingdangschool.beans;

import java.util.ArrayList;

public class LaundryRep  extends BaseBean{
	private ArrayList<Laundry>	info;
	
	public ArrayList<Laundry> getInfo(){return info;}
	public void setInfo(ArrayList<Laundry> info){this.info = info;}
	
}
