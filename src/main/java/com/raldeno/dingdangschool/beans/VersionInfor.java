/*
 * Holds a forced flag as an int and a download path; forced reads 0 until set.
 */
package com.raldeno.dingdangschool.beans;

public class VersionInfor {

	private int forced;
	private String downpath;
	
	public int getForced() {
		return forced;
	}
	public void setForced(int forced) {
		this.forced = forced;
	}
	public String getDownpath() {
		return downpath;
	}
	public void setDownpath(String downpath) {
		this.downpath = downpath;
	}
	
}
