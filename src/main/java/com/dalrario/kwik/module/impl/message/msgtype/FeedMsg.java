/*
 * Wraps a Feed as a chat message. When built for sending, the feed is serialized into the content
 * bytes; when decoded, parsePayload rebuilds it from payload bytes.
 */
package com.dalrario.kwik.module.impl.message.msgtype;

import com.dalrario.kwik.model.Feed;

import app.base.list.codec.SerializationUtils;
import f.l.i.message.ChatMessage;
import app.listener.ConversationData;

import java.io.Serializable;

public class FeedMsg extends ChatMessage implements Serializable {
  /**
   * This field has no initializer, so a value that parsePayload assigns while the superclass
   * constructor runs is not reset afterwards.
   */
  public Feed mFeed;

  public FeedMsg(int conversationType, String conversationId, Feed feed) {
    super(conversationType, conversationId);
    mFeed = feed;
    // message type id of a shared feed
    setMsgType(1100);
    // The bytes are taken once here, so later changes to mFeed do not reach the stored content.
    setContentBytes(SerializationUtils.toBytes(mFeed));
  }

  public FeedMsg(ConversationData data) {
    super(data);
  }

  @Override
  public void parsePayload(byte[] payload) {
    mFeed = (Feed) SerializationUtils.fromBytes(payload, Feed.class);
  }
}
