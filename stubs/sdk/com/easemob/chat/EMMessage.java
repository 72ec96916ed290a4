/*
 * Stand-in for the Easemob chat SDK 2.x: a chat message (text only). Built with
 * createSendMessage, addBody and setReceipt, then handed to EMChatManager.sendMessage, which
 * sets the sender and the time.
 */
package com.easemob.chat;

public class EMMessage {

	public enum Type {
		TXT
	}

	public enum Direct {
		SEND, RECEIVE
	}

	public Direct direct = Direct.SEND;
	String from;
	String to;
	long msgTime;
	private MessageBody body;

	/**
	 * Ignores the type; the SDK's Type also has IMAGE, VOICE, VIDEO, LOCATION, FILE and CMD.
	 */
	public static EMMessage createSendMessage(Type type) {
		return new EMMessage();
	}

	/** The copy that the receiver's conversation keeps. */
	EMMessage received() {
		EMMessage copy = new EMMessage();
		copy.direct = Direct.RECEIVE;
		copy.from = from;
		copy.to = to;
		copy.msgTime = msgTime;
		copy.body = body;
		return copy;
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	public MessageBody getBody() {
		return body;
	}

	public void setReceipt(String to) {
		this.to = to;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public long getMsgTime() {
		return msgTime;
	}
}
