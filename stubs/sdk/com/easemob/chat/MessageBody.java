/*
 * Stand-in for the Easemob chat SDK 2.x: the body of an EMMessage.
 */
package com.easemob.chat;

public abstract class MessageBody {
}
