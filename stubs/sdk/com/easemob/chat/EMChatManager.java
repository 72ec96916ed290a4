/*
 * Stand-in for the Easemob chat SDK 2.x: the chat service, run inside the app's process and kept
 * in memory for the life of the process (there is no chat server). Every user's conversations
 * are kept, so that what one user sends, the other sees after logging in on this device.
 * - login: any non-empty id and password; the user's conversations are there at once. Messages
 *   that came while the user was logged out are then reported as one EventOfflineMessage.
 * - sendMessage: stores the message in the sender's conversation with the receiver and a
 *   received copy in the receiver's conversation with the sender (its unread count goes up).
 *   If the receiver is the logged-in user (a message to oneself), EventNewMessage (the copy) is
 *   fired; then EventConversationListChanged (the sent message).
 * Callbacks and events run on the caller's thread, before the call returns.
 */
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {

	private static final EMChatManager instance = new EMChatManager();

	/** owner's chat id -> (peer's chat id -> conversation) */
	private final Map<String, Map<String, EMConversation>> conversations = new HashMap<String, Map<String, EMConversation>>();
	/** receiver's chat id -> messages received while logged out */
	private final Map<String, List<EMMessage>> offlineMessages = new HashMap<String, List<EMMessage>>();
	private final Map<EMEventListener, List<EMNotifierEvent.Event>> listeners = new LinkedHashMap<EMEventListener, List<EMNotifierEvent.Event>>();
	private String currentUser;

	public static EMChatManager getInstance() {
		return instance;
	}

	public void login(String userName, String password, EMCallBack callback) {
		if (userName == null || userName.trim().length() == 0 || password == null || password.length() == 0) {
			// Every failure here, in login or send, reports code -1, not one of the SDK's own
			// EMError codes.
			callback.onError(-1, "用户名或密码为空");
			return;
		}
		List<EMMessage> offline;
		synchronized (this) {
			currentUser = userName;
			offline = offlineMessages.remove(userName);
		}
		callback.onSuccess();
		if (offline != null)
			fire(EMNotifierEvent.Event.EventOfflineMessage, offline);
	}

	public void logout(EMCallBack callback) {
		synchronized (this) {
			currentUser = null;
		}
		if (callback != null)
			callback.onSuccess();
	}

	public synchronized String getCurrentUser() {
		return currentUser;
	}

	/** Conversations live in memory, so they are loaded already. */
	public void loadAllConversations() {
	}

	/** No push notifications, so the nick is not needed. */
	public void updateCurrentUserNick(String nick) {
	}

	/** No notifications are pending, so there is nothing to clear. */
	public void activityResumed() {
	}

	public synchronized void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
		listeners.put(listener, Arrays.asList(events));
	}

	public synchronized void unregisterEventListener(EMEventListener listener) {
		listeners.remove(listener);
	}

	private EMConversation conversation(String owner, String peer) {
		Map<String, EMConversation> own = conversations.get(owner);
		if (own == null) {
			own = new LinkedHashMap<String, EMConversation>();
			conversations.put(owner, own);
		}
		EMConversation conversation = own.get(peer);
		if (conversation == null) {
			conversation = new EMConversation(peer);
			own.put(peer, conversation);
		}
		return conversation;
	}

	/** The logged-in user's conversation with the peer (created empty when new). */
	public synchronized EMConversation getConversation(String peer) {
		return currentUser == null ? new EMConversation(peer) : conversation(currentUser, peer);
	}

	/** The logged-in user's conversations that hold messages, by peer's chat id. */
	public synchronized Hashtable<String, EMConversation> getAllConversations() {
		Hashtable<String, EMConversation> all = new Hashtable<String, EMConversation>();
		Map<String, EMConversation> own = currentUser == null ? null : conversations.get(currentUser);
		if (own != null)
			for (EMConversation conversation : own.values())
				if (conversation.getLastMessage() != null)
					all.put(conversation.getUserName(), conversation);
		return all;
	}

	public synchronized int getUnreadMsgsCount() {
		int count = 0;
		for (EMConversation conversation : getAllConversations().values())
			count += conversation.getUnreadMsgCount();
		return count;
	}

	public void sendMessage(EMMessage message, EMCallBack callback) {
		EMMessage received;
		boolean online;
		synchronized (this) {
			String to = message.getTo();
			if (currentUser == null || to == null || to.length() == 0) {
				callback.onError(-1, currentUser == null ? "未登录" : "接收者无效");
				return;
			}
			message.from = currentUser;
			message.msgTime = System.currentTimeMillis();
			message.direct = EMMessage.Direct.SEND;
			conversation(currentUser, to).addMessage(message, false);
			received = message.received();
			conversation(to, currentUser).addMessage(received, true);
			online = to.equals(currentUser);
			if (!online) {
				if (!offlineMessages.containsKey(to))
					offlineMessages.put(to, new ArrayList<EMMessage>());
				offlineMessages.get(to).add(received);
			}
		}
		callback.onSuccess();
		if (online)
			fire(EMNotifierEvent.Event.EventNewMessage, received);
		fire(EMNotifierEvent.Event.EventConversationListChanged, message);
	}

	private void fire(EMNotifierEvent.Event event, Object data) {
		List<EMEventListener> targets = new ArrayList<EMEventListener>();
		synchronized (this) {
			for (Map.Entry<EMEventListener, List<EMNotifierEvent.Event>> entry : listeners.entrySet())
				if (entry.getValue().contains(event))
					targets.add(entry.getKey());
		}
		for (EMEventListener listener : targets)
			listener.onEvent(new EMNotifierEvent(event, data));
	}
}
