/*
 * Holds one checked order: its number and time, receiver and sender details, the price lines, a
 * status with a message, and the goods as LdGood entries. Each field sits right above its own
 * getter and setter. Every accessor is final, so a subclass cannot change how a value is read or
 * stored. Nothing links the fields, and setting one never updates another.
 */
package com.raldeno.dingdangschool.beans;

import java.util.List;

public class LdOrdercheck {

	private String orderno;

	public final String getOrderno() {
		return orderno;
	}

	public final void setOrderno(String orderno) {
		this.orderno = orderno;
	}

	private String transtime;

	public final String getTranstime() {
		return transtime;
	}

	public final void setTranstime(String transtime) {
		this.transtime = transtime;
	}

	/**
	 * The receiver fields (name, phone, time and address) mirror the sender fields below one for
	 * one.
	 */
	private String recvname;

	public final String getRecvname() {
		return recvname;
	}

	public final void setRecvname(String recvname) {
		this.recvname = recvname;
	}

	private String recvisdn;

	public final String getRecvisdn() {
		return recvisdn;
	}

	public final void setRecvisdn(String recvisdn) {
		this.recvisdn = recvisdn;
	}

	private String recvtime;

	public final String getRecvtime() {
		return recvtime;
	}

	public final void setRecvtime(String recvtime) {
		this.recvtime = recvtime;
	}

	private String recvaddr;

	public final String getRecvaddr() {
		return recvaddr;
	}

	public final void setRecvaddr(String recvaddr) {
		this.recvaddr = recvaddr;
	}

	private String sndname;

	public final String getSndname() {
		return sndname;
	}

	public final void setSndname(String sndname) {
		this.sndname = sndname;
	}

	private String sndisdn;

	public final String getSndisdn() {
		return sndisdn;
	}

	public final void setSndisdn(String sndisdn) {
		this.sndisdn = sndisdn;
	}

	private String sndtime;

	public final String getSndtime() {
		return sndtime;
	}

	public final void setSndtime(String sndtime) {
		this.sndtime = sndtime;
	}

	private String sndaddr;

	public final String getSndaddr() {
		return sndaddr;
	}

	public final void setSndaddr(String sndaddr) {
		this.sndaddr = sndaddr;
	}

	/**
	 * price, postfee and amount are all text. amount is stored as given, not computed from price
	 * and postfee, so callers must parse these values and keep them consistent themselves.
	 */
	private String price;

	public final String getPrice() {
		return price;
	}

	public final void setPrice(String price) {
		this.price = price;
	}

	private String postfee;

	public final String getPostfee() {
		return postfee;
	}

	public final void setPostfee(String postfee) {
		this.postfee = postfee;
	}

	private String amount;

	public final String getAmount() {
		return amount;
	}

	public final void setAmount(String amount) {
		this.amount = amount;
	}

	/**
	 * This status is a String, unlike the int status in Acct, so it must be compared as text.
	 */
	private String status;

	public final String getStatus() {
		return status;
	}

	public final void setStatus(String status) {
		this.status = status;
	}

	private String message;

	public final String getMessage() {
		return message;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	/**
	 * The list is stored by reference, so changing it after setOrder also changes what getOrder
	 * returns.
	 */
	private List<LdGood> order;

	public final List<LdGood> getOrder() {
		return order;
	}

	public final void setOrder(List<LdGood> order) {
		this.order = order;
	}

}
