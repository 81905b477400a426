package com.dalrario.kwik.message.list.pagelist;

import com.dalrario.kwik.model.User;

import app.im2.Conversation;

/** One row of the conversation list: the conversation and the user it is with. */
public class MessageListInfo {
  public final Conversation mKwaiConversation;
  public final User mUser;

  public MessageListInfo(Conversation conversation, User user) {
    mKwaiConversation = conversation;
    mUser = user;
  }
}
