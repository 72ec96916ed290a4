/*
 * Stand-in for the Easemob chat SDK 2.x: a listener registered on EMChatManager for chat events.
 */
package com.easemob;

public interface EMEventListener {

	void onEvent(EMNotifierEvent event);
}
