/*
 * Wraps a StringTriple tag as a chat message. When built for sending, the tag is serialized into
 * the content bytes; when decoded, parsePayload rebuilds it from payload bytes.
 */
package com.dalrario.kwik.module.impl.message.msgtype;

import app.base.list.codec.SerializationUtils;
import app.music.model.StringTriple;
import f.l.i.message.ChatMessage;
import app.listener.ConversationData;

import java.io.Serializable;

public class TagMsg extends ChatMessage implements Serializable {
  /**
   * This field has no initializer, so a value that parsePayload assigns while the superclass
   * constructor runs is not reset afterwards.
   */
  public StringTriple mTagModel;

  public TagMsg(int conversationType, String conversationId, StringTriple tag) {
    super(conversationType, conversationId);
    mTagModel = tag;
    // message type id of a shared tag
    setMsgType(1102);
    // The bytes are taken once here, so later changes to mTagModel do not reach the stored
    // content.
    setContentBytes(SerializationUtils.toBytes(mTagModel));
  }

  public TagMsg(ConversationData data) {
    super(data);
  }

  @Override
  public void parsePayload(byte[] payload) {
    mTagModel = (StringTriple) SerializationUtils.fromBytes(payload, StringTriple.class);
  }
}
