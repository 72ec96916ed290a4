/*
 * Holds a text id and name; the id is only written, while the name is read and written.
 */
package com.raldeno.dingdangschool.bean;

public class Subkind {

	private String id;
	private String name;

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
