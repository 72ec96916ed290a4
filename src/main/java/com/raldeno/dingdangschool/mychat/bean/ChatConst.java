/*
 * Shared string constants: the field names of a chat message, the chat type and time pattern, a
 * notice title, and the status codes kept in the chat table. ChatDBClient filters and writes the
 * read-status codes when it pages through unread messages and marks them read.
 */
package com.raldeno.dingdangschool.mychat.bean;

public class ChatConst {

	// send parameters
	/**
	 * 消息发送人jid
	 */
	public static String FROMJID = "fromJid";
	/**
	 * 消息发送人用户名
	 */
	public static String FROMNICKNAME = "fromNickname";
	/**
	 * 消息发送人头像
	 */
	public static String FROMAVATOR = "fromAvator";
	/**
	 * 消息接收人jid
	 */
	public static String TOJID = "toJid";
	/**
	 * 消息类型
	 */
	public static String TYPE = "type";
	/**
	 * 消息内容
	 */
	public static String CONTENT = "content";
	/**
	 * 消息ID
	 */
	public static String CHATID = "chatId";
	/**
	 * 发送消息状态
	 */
	public static String CHATSENDSTATUS = "chatSendStatus";
	/**
	 * 阅读消息状态
	 */
	public static String CHATREADSTATUS = "chatReadStatus";
	/**
	 * 发送时间
	 */
	public static String CHATTIME = "chatTime";
	/**
	 * 消息接收人用户名
	 */
	public static String TONICKNAME = "toNickname";
	/**
	 * 消息接收人头像
	 */
	public static String TOAVATOR = "toAvator";

	public static String CHAT_TYPE = "chat";
	/**
	 * A four-digit year, two-digit month and day, and a 24-hour clock with seconds.
	 */
	public static String CHAT_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

	// title
	public static String CHAT_NOTICE_TITLE = "校园小叮当";

	// 消息发送状态
	public static String CHATSENDSTATUS_SUCCESS = "1";
	public static String CHATSENDSTATUS_FALSE = "2";

	// 聊天已读未读状态
	public static String CHATREADSTATUS_READ = "0";
	public static String CHATREADSTATUS_NOREAD = "1";
	/**
	 * 发送消息类型－－文本消息
	 */
	public static String CHATTYPE_TEXT = "1";

}
