/*
 * Holds a numeric id and a name, both read-only.
 */
package com.raldeno.dingdangschool.beans;

public class School {

	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

}
