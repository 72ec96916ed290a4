/*
 * Holds chat login details and a notifier that posts a status-bar notification for each new
 * message. The static instance is whichever helper object was constructed last. The notifier needs
 * onInit to have stored the application context first; until then it posts nothing.
 */
package com.raldeno.dds.hxchat.controller;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

/**
 * 环信sdk的帮助类: the one instance is the last one built (getInstance).
 */
public abstract class HXSDKHelper {

	private static HXSDKHelper me;
	protected Context appContext;
	private String hxId;
	private String password;
	private final HXNotifier notifier = new HXNotifier();

	/**
	 * Each construction replaces the static instance, so getInstance returns null until a helper
	 * has been built.
	 */
	public HXSDKHelper() {
		me = this;
	}

	public static HXSDKHelper getInstance() {
		return me;
	}

	public synchronized boolean onInit(Context context) {
		appContext = context.getApplicationContext();
		return true;
	}

	public boolean isLogined() {
		// Logged in means the SDK reports a current user; the stored hxId is not consulted.
		return EMChatManager.getInstance().getCurrentUser() != null;
	}

	public HXNotifier getNotifier() {
		return notifier;
	}

	public String getHXId() {
		return hxId;
	}

	public void setHXId(String hxId) {
		this.hxId = hxId;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void logout(boolean unbindDeviceToken, EMCallBack callback) {
		setPassword(null);
		EMChatManager.getInstance().logout(callback);
	}

	/**
	 * 新消息提醒: a status bar notification per sender.
	 */
	public class HXNotifier {

		public void onNewMsg(EMMessage message) {
			if (appContext == null || message == null)
				return;
			NotificationManager manager = (NotificationManager) appContext
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification.Builder builder;
			// From Android O on, a notification needs a channel; creating the same channel id
			// again does no harm.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				manager.createNotificationChannel(new NotificationChannel("chat", "聊天",
						NotificationManager.IMPORTANCE_DEFAULT));
				builder = new Notification.Builder(appContext, "chat");
			} else {
				builder = new Notification.Builder(appContext);
			}
			String text = message.getBody() instanceof TextMessageBody
					? ((TextMessageBody) message.getBody()).getMessage() : "";
			builder.setSmallIcon(android.R.drawable.stat_notify_chat)
					.setContentTitle(message.getFrom()).setContentText(text).setAutoCancel(true);
			// Using the sender's hash as the id makes a newer message from the same sender replace
			// its notification; String.valueOf turns a null sender into "null".
			manager.notify(String.valueOf(message.getFrom()).hashCode(), builder.build());
		}
	}
}
