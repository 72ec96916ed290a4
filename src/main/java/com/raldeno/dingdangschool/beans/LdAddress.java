/*
 * Wraps a list of Address entries in its addr field, which is read-only.
 */
package com.raldeno.dingdangschool.beans;

import java.util.List;

public class LdAddress {

	private List<Address> addr;

	public List<Address> getAddr() {
		return addr;
	}

}
