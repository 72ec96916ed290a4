/*
 * Holds one address entry as text: id, name, isdn, addr and the isdefault flag, each with a getter
 * and a setter. Being Serializable, it can be put into an Intent or a Bundle.
 */
package com.raldeno.dingdangschool.beans;

import java.io.Serializable;

public class Address implements Serializable {

	private String id;
	private String name;
	private String isdn;
	private String addr;
	private String isdefault;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIsdn() {
		return isdn;
	}

	public void setIsdn(String isdn) {
		this.isdn = isdn;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getIsdefault() {
		return isdefault;
	}

	public void setIsdefault(String isdefault) {
		this.isdefault = isdefault;
	}

}
