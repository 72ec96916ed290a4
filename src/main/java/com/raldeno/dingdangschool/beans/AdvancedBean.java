/*
 * Holds a single url string, read through its getter.
 */
package com.raldeno.dingdangschool.beans;

public class AdvancedBean {

	private String url;

	public String getUrl() {
		return url;
	}

}
