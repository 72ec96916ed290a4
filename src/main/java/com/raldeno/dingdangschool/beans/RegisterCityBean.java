/*
 * Extends BaseBean with an ArrayList of City entries in info, null until set.
 */
package com.raldeno.dingdangschool.beans;

import java.util.ArrayList;

public class RegisterCityBean extends BaseBean {
	private ArrayList<City> info; // LIST:业务数据
	
    
	/** LIST:业务数据 */
	public ArrayList<City> getInfo(){return info;}	
	/** LIST:业务数据 */
	public void setInfo(ArrayList<City> info){this.info = info;}
}
