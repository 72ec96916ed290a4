/*
 * Holds a province's numeric id and its pname, both read-only.
 */
package com.raldeno.dingdangschool.beans;

public class Province {

	private int id;
	private String pname;

	public int getId() {
		return id;
	}

	public String getPname() {
		return pname;
	}

}
