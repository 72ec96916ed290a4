/*
 * Holds the result of submitting an order: the order number, a transaction id and time, the amount
 * and a status. All of them are text, with plain getters and setters.
 */
package com.raldeno.dingdangschool.beans;

public class LdSubmitOrder {

	private String orderno;
	/**
	 * Underscored names such as sys_transid give the accessor names getSys_transid and
	 * setSys_transid.
	 */
	private String sys_transid;
	private String sys_transtime;
	private String amount;
	private String status;

	public String getOrderno() {
		return orderno;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}

	public String getSys_transid() {
		return sys_transid;
	}

	public void setSys_transid(String sys_transid) {
		this.sys_transid = sys_transid;
	}

	public String getSys_transtime() {
		return sys_transtime;
	}

	public void setSys_transtime(String sys_transtime) {
		this.sys_transtime = sys_transtime;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
