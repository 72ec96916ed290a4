/*
 * Holds an integer money amount, written through its setter.
 */
package com.raldeno.dingdangschool.bean;

public class PublishBean {

	private int money;

	public void setMoney(int money) {
		this.money = money;
	}

}
