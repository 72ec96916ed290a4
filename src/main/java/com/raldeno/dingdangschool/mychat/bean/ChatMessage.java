/*
 * Serializable value object for one chat message, with every field a String. Its twelve fields
 * match the twelve columns of the chat table in DBHelper, and ChatDBClient relies on that order
 * when it binds insert arguments and reads cursor columns 0 to 11. chatId is the table's primary
 * key, so it both identifies a message and sets its place when query results are sorted.
 */
package com.raldeno.dingdangschool.mychat.bean;

import java.io.Serializable;

public class ChatMessage implements Serializable {
	/**
	 * Fixed, so serialized messages stay readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = 6426320190009387816L;

	private String chatId;// 相当于id
	private String fromJid;// 发送人jid
	private String fromNickname;// 发送人用户名
	private String fromAvator;// 发送人头像
	private String toJid;// 消息接收人
	private String type;// 消息类型
	private String content;// 消息内容
	/**
	 * Holds one of ChatConst's send codes, "1" for success or "2" for failure.
	 */
	private String chatSendStatus;// 发送消息状态
	/**
	 * Holds one of ChatConst's read codes, "0" for read or "1" for unread; the unread queries
	 * match on "1".
	 */
	private String chatReadStatus;// 消息阅读状态
	private String chatTime;// 消息发送时间
	private String toNickname;// 消息接收人用户名
	private String toAvator;// 消息接收人头像

	public String getToNickname() {
		return toNickname;
	}

	public void setToNickname(String toNickname) {
		this.toNickname = toNickname;
	}

	public String getToAvator() {
		return toAvator;
	}

	public void setToAvator(String toAvator) {
		this.toAvator = toAvator;
	}

	public String getFromJid() {
		return fromJid;
	}

	public void setFromJid(String fromJid) {
		this.fromJid = fromJid;
	}

	public String getFromNickname() {
		return fromNickname;
	}

	public void setFromNickname(String fromNickname) {
		this.fromNickname = fromNickname;
	}

	public String getFromAvator() {
		return fromAvator;
	}

	public void setFromAvator(String fromAvator) {
		this.fromAvator = fromAvator;
	}

	public String getToJid() {
		return toJid;
	}

	public void setToJid(String toJid) {
		this.toJid = toJid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getChatId() {
		return chatId;
	}

	public void setChatId(String chatId) {
		this.chatId = chatId;
	}

	public String getChatSendStatus() {
		return chatSendStatus;
	}

	public void setChatSendStatus(String chatSendStatus) {
		this.chatSendStatus = chatSendStatus;
	}

	public String getChatReadStatus() {
		return chatReadStatus;
	}

	public void setChatReadStatus(String chatReadStatus) {
		this.chatReadStatus = chatReadStatus;
	}

	public String getChatTime() {
		return chatTime;
	}

	public void setChatTime(String chatTime) {
		this.chatTime = chatTime;
	}
}
