/*
 * Carries one order in progress between screens as a single Serializable object. It holds the item
 * count, money, post, total, the rule values, the chosen items, two sets of name, tel and addr,
 * and quyitime and sendtime. Every field has plain accessors; nothing here computes totals or
 * checks the rules.
 */
package com.raldeno.dingdangschool.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Not JSON: the wash choice carried from screen to screen. ruleKey holds the wash rules by type:
 * [0] days, [1] count limit, [2] freight, [3] money limit.
 */
public class LaundryCountAndMoney implements Serializable {

	private int count;
	/**
	 * Boxed Double starting at 0.0, so getMonery returns 0.0 rather than null before any set.
	 */
	private Double monery = 0.0;
	private double post;
	private double totalMoney;
	/**
	 * Always this same four-slot array, every slot 0 until a caller fills it, because no setter
	 * replaces it.
	 */
	private int[] ruleKey = new int[4];
	/**
	 * Null until setLaundryfList is called.
	 */
	private List<Laundry> laundryfList;
	private String name;
	private String tel;
	private String addr;
	private String sendname;
	private String sendtel;
	private String sendaddr;
	private String quyitime;
	private String sendtime;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public Double getMonery() {
		return monery;
	}

	public void setMonery(Double monery) {
		this.monery = monery;
	}

	public double getPost() {
		return post;
	}

	public void setPost(double post) {
		this.post = post;
	}

	public double getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(double totalMoney) {
		this.totalMoney = totalMoney;
	}

	/**
	 * Returns the live array rather than a copy, so callers store rules by index; for example,
	 * getRuleKey()[2] = freight.
	 */
	public int[] getRuleKey() {
		return ruleKey;
	}

	public List<Laundry> getLaundryfList() {
		return laundryfList;
	}

	public void setLaundryfList(List<Laundry> laundryfList) {
		this.laundryfList = laundryfList;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getSendname() {
		return sendname;
	}

	public void setSendname(String sendname) {
		this.sendname = sendname;
	}

	public String getSendtel() {
		return sendtel;
	}

	public void setSendtel(String sendtel) {
		this.sendtel = sendtel;
	}

	public String getSendaddr() {
		return sendaddr;
	}

	public void setSendaddr(String sendaddr) {
		this.sendaddr = sendaddr;
	}

	public String getQuyitime() {
		return quyitime;
	}

	public void setQuyitime(String quyitime) {
		this.quyitime = quyitime;
	}

	public String getSendtime() {
		return sendtime;
	}

	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}

}
