/*
 * Extends BaseBean with an ArrayList of Newsquery items; NewsDetail carries one such item instead.
 */
package com.raldeno.dingdangschool.beans;

import java.util.ArrayList;

public class NewsqueryRep extends BaseBean {
	private ArrayList<Newsquery>	info;		// 广告信息

	/** 广告信息 */
	public ArrayList<Newsquery> getInfo(){return info;}
	/** 广告信息 */
	public void setInfo(ArrayList<Newsquery> info){this.info = info;}	
}
