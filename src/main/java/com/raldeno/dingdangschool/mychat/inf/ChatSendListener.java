/*
 * Callback with two methods, sucess and failed, each receiving the affected ChatMessage.
 */
package com.raldeno.dingdangschool.mychat.inf;

import com.raldeno.dingdangschool.mychat.bean.ChatMessage;

public interface ChatSendListener {
    void sucess(ChatMessage message);
    void failed(ChatMessage message);
}
