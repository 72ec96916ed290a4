/*
 * Adds a read-only cnt text to LdOrdercheck.
 */
package com.raldeno.dingdangschool.beans;

public class LdOrder extends LdOrdercheck {

	private String cnt;

	public String getCnt() {
		return cnt;
	}

}
