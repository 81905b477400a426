/*
 * Looks up one conversation by key and type in the MessageClient tied to the session id. It
 * succeeds with the conversation or fails with a MessageException with code 1004 when none exists.
 * ChatSession.loadSession chooses the threads it runs on.
 */
package app.chat.session;

import com.kwai.chat.sdk.client.MessageException;

import app.im2.Conversation;
import app.message.client.MessageClient;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public class SessionLoader implements SingleOnSubscribe<Conversation> {
  public final ChatSession session;
  public final String key;
  public final int type;

  public SessionLoader(ChatSession session, String key, int type) {
    this.session = session;
    this.key = key;
    this.type = type;
  }

  @Override public void subscribe(SingleEmitter<Conversation> emitter) {
    Conversation conversation =
        MessageClient.getInstance(ChatSession.getSessionId(session)).getConversation(key, type);
    if (conversation != null) {
      emitter.onSuccess(conversation);
    } else {
      emitter.onError(
          new MessageException(1004, "请求的会话不存在,需要先创建.:" + key + " type:" + type));
    }
  }
}
