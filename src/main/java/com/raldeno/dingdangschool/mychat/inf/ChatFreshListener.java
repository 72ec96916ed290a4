/*
 * Single-method callback that passes one ChatMessage to the implementer through chatFresh.
 */
package com.raldeno.dingdangschool.mychat.inf;

import com.raldeno.dingdangschool.mychat.bean.ChatMessage;

public interface ChatFreshListener {
    public void chatFresh(ChatMessage message);
}
