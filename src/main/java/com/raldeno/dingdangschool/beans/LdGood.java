/*
 * Holds one goods entry as text: an id that is only written, plus name, cnt and fee, which are
 * read and written. It is Serializable.
 */
package com.raldeno.dingdangschool.beans;

import java.io.Serializable;

public class LdGood implements Serializable {

	private String id;
	private String name;
	private String cnt;
	private String fee;

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCnt() {
		return cnt;
	}

	public void setCnt(String cnt) {
		this.cnt = cnt;
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

}
