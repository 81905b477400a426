package com.kwai.imsdk.msg;

import app.listener.ConversationData;
import f.l.i.message.ChatMessage;

/**
 * Notice message, type 10, shown by its stored text.
 */
public class NoticeMsg extends ChatMessage {
    public NoticeMsg(ConversationData data) {
        super(data);
    }
}
