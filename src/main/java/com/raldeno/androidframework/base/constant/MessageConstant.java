/*
 * Maps error kinds to user-facing message text, which is taken from MessageDefine when each
 * constant is built.
 */
package com.raldeno.androidframework.base.constant;

import com.raldeno.dingdangschool.common.define.MessageDefine;

public enum MessageConstant {
	IO_EXCEPTION(MessageDefine.IO_EXCEPTION_WITH_WS),
	NETWORK_DISCONNECT_EXCEPTION(MessageDefine.NETWORK_ERROR);

	private final String msgcontent;

	private MessageConstant(String msgcontent) {
		this.msgcontent = msgcontent;
	}

	public String getMsgcontent() {
		return msgcontent;
	}
}
