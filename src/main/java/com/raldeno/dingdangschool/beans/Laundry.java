/*
 * Holds one item with read-only id, name, price and types text, plus an int count that is the only
 * field callers can change. It is Serializable.
 */
package com.raldeno.dingdangschool.beans;

import java.io.Serializable;

public class Laundry implements Serializable {

	private String id;
	private String name;
	private String price;
	private String types;
	private int count;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public String getTypes() {
		return types;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

}
