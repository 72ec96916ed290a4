/*
 * Extends BaseBean with one MessageBean of counts in info, null until set.
 */
package com.raldeno.dingdangschool.beans;

public class MessageInfoBean extends BaseBean{

	
	private MessageBean info; 

	
	public MessageBean getInfo() {
		return info;
	}

	public void setInfo(MessageBean info) {
		this.info = info;
	}
}
