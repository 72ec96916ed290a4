/*
 * Extends BaseBean with a single Newsquery in info, null until set.
 */
package com.raldeno.dingdangschool.beans;

public class NewsDetail extends BaseBean {
	private Newsquery	info;		// 广告信息

	/** 广告信息 */
	public Newsquery getInfo(){return info;}	
	/** 广告信息 */
	public void setInfo(Newsquery info){this.info = info;}	
}
