/*
 * Builds and reads plain text messages of type 0. The text constructor stores the text and also
 * serializes it into an o_2 proto as content bytes, and parsePayload sets the text from field a of
 * an o_2 parsed from the payload.
 */
package com.kwai.imsdk.msg;

import com.google.protobuf.nano.MessageNano;

import app.listener.ConversationData;
import f.k.f.a.d.o_2;
import f.l.i.message.ChatMessage;

/**
 * Plain text message, type 0: its text travels in the text content proto.
 */
public class TextMsg extends ChatMessage {
    public TextMsg(int targetType, String target, String text) {
        super(targetType, target);
        setMsgType(0);
        setText(text);
        o_2 proto = new o_2();
        // A null text is replaced by an empty string before serialization.
        proto.a = text == null ? "" : text;
        setContentBytes(MessageNano.toByteArray(proto));
    }

    public TextMsg(ConversationData data) {
        super(data);
    }

    @Override
    public void parsePayload(byte[] payload) {
        try {
            setText(o_2.parseFrom(payload).a);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
