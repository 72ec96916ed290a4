/*
 * Stand-in for the Easemob chat SDK 2.x: a chat event handed to EMEventListener. Data is the
 * received EMMessage (EventNewMessage), the List<EMMessage> received while logged out
 * (EventOfflineMessage) or the sent EMMessage (EventConversationListChanged).
 */
package com.easemob;

public class EMNotifierEvent {

	public enum Event {
		/**
		 * Three only; the SDK's enum also has read and delivery acks.
		 */
		EventNewMessage, EventOfflineMessage, EventConversationListChanged
	}

	private final Event event;
	private final Object data;

	public EMNotifierEvent(Event event, Object data) {
		this.event = event;
		this.data = data;
	}

	public Event getEvent() {
		return event;
	}

	public Object getData() {
		return data;
	}
}
