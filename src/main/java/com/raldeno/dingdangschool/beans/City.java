/*
 * Holds a city's numeric id and its name, both read-only.
 */
package com.raldeno.dingdangschool.beans;

public class City {

	private int cid;
	private String cname;

	public int getCid() {
		return cid;
	}

	public String getCname() {
		return cname;
	}

}
