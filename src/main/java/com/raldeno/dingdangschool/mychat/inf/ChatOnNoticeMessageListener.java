/*
 * Callback that hands a Smack packet Message to the implementer through notice.
 */
package com.raldeno.dingdangschool.mychat.inf;

import org.jivesoftware.smack.packet.Message;

/**
 * 消息提醒
 */

public interface ChatOnNoticeMessageListener {
    public void notice(Message message);
}
