/*
 * Holds one conversation-list entry: the chat conversation plus the peer's head image, name and
 * user id, each set through a setter.
 */
package com.raldeno.dds.hxchat.cahce;

import com.easemob.chat.EMConversation;

/**
 * 会话列表的一项: the conversation with the peer's name, head image and user id.
 */
public class ChatListData {

	private EMConversation conversation;
	private String img;
	private String name;
	private String userId;

	public void setConversation(EMConversation conversation) {
		this.conversation = conversation;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
