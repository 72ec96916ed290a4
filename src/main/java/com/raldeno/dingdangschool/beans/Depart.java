/*
 * Holds a numeric id and a depart_name, both read-only.
 */
package com.raldeno.dingdangschool.beans;

public class Depart {

	private int id;
	private String depart_name;

	public int getId() {
		return id;
	}

	public String getDepart_name() {
		return depart_name;
	}

}
