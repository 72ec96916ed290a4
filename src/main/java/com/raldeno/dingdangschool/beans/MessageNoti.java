/*
 * Holds one notice with read-only id, keydesc, content and regdate text, plus a status that can be
 * changed through its setter. It is Serializable, so it can travel in an Intent.
 */
package com.raldeno.dingdangschool.beans;

import java.io.Serializable;

public class MessageNoti implements Serializable {

	private String id;
	private String keydesc;
	private String content;
	private String regdate;
	private String status;

	public String getId() {
		return id;
	}

	public String getKeydesc() {
		return keydesc;
	}

	public String getContent() {
		return content;
	}

	public String getRegdate() {
		return regdate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
