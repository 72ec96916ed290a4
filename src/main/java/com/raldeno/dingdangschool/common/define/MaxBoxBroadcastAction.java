/*
 * Defines three broadcast action strings for push handling: saving a pass-through message, the
 * bind information and the logged-in user's id.
 */
package com.raldeno.dingdangschool.common.define;

public class MaxBoxBroadcastAction {
	/**
	 * 保存当前透传消息
	 */
	public static final String SAVEPASSTHROUGHMESSAGE = "com.raldeno.press.push";
	/**
	 * 保存当前绑定信息
	 */
	public static final String SAVEPUSHBIND = "com.raldeno.push.bind";
	/**
	 * 保存当前登录用户的userId
	 */
	public static final String SAVEPUSHINFOBROADCAST = "com.raldeno.push.userId";
}
