/*
 * Holds message totals: all, read and unread counts. Each is a String, so it must be parsed before
 * any arithmetic.
 */
package com.raldeno.dingdangschool.beans;

/**
 * Nothing here keeps readcnt plus unreadcnt equal to totalcnt, because each one is set on its own.
 */
public class MessageBean {

	/**
	 * 消息总数
	 * */
	private String totalcnt;
	
	/**
	 * 已读消息数
	 * */
	private String readcnt;
	
	/**
	 * 未读消息
	 * */
	private String unreadcnt;

	public String getTotalcnt() {
		return totalcnt;
	}

	public void setTotalcnt(String totalcnt) {
		this.totalcnt = totalcnt;
	}

	public String getReadcnt() {
		return readcnt;
	}

	public void setReadcnt(String readcnt) {
		this.readcnt = readcnt;
	}

	public String getUnreadcnt() {
		return unreadcnt;
	}

	public void setUnreadcnt(String unreadcnt) {
		this.unreadcnt = unreadcnt;
	}
}
