/*
 * Stand-in for the Easemob chat SDK 2.x: the group manager. The stand-in chat service has
 * one-to-one chats only, so there are no groups to load.
 */
package com.easemob.chat;

public class EMGroupManager {

	private static final EMGroupManager instance = new EMGroupManager();

	public static EMGroupManager getInstance() {
		return instance;
	}

	public void loadAllGroups() {
	}
}
