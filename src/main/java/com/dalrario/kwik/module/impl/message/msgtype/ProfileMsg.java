/*
 * Wraps a User as a chat message. When built for sending, the user is serialized into the content
 * bytes; when decoded, parsePayload rebuilds it from payload bytes.
 */
package com.dalrario.kwik.module.impl.message.msgtype;

import com.dalrario.kwik.model.User;

import app.base.list.codec.SerializationUtils;
import f.l.i.message.ChatMessage;
import app.listener.ConversationData;

import java.io.Serializable;

public class ProfileMsg extends ChatMessage implements Serializable {
  /**
   * This field has no initializer, so a value that parsePayload assigns while the superclass
   * constructor runs is not reset afterwards.
   */
  public User mUser;

  public ProfileMsg(int conversationType, String conversationId, User user) {
    super(conversationType, conversationId);
    mUser = user;
    // message type id of a shared profile
    setMsgType(1101);
    // The bytes are taken once here, so later changes to mUser do not reach the stored content.
    setContentBytes(SerializationUtils.toBytes(mUser));
  }

  public ProfileMsg(ConversationData data) {
    super(data);
  }

  @Override
  public void parsePayload(byte[] payload) {
    mUser = (User) SerializationUtils.fromBytes(payload, User.class);
  }
}
