/*
 * Extends BaseBean with an ArrayList of Depart entries in info, left null until set.
 */
package com.raldeno.dingdangschool.beans;

import java.util.ArrayList;

public class RegisterDepartBean extends BaseBean {
	private ArrayList<Depart> info; // LIST:业务数据
	
   
	/** LIST:业务数据 */
	public ArrayList<Depart> getInfo(){return info;}	
	/** LIST:业务数据 */
	public void setInfo(ArrayList<Depart> info){this.info = info;}
}
