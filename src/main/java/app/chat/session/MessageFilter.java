/*
 * Rx predicate that keeps only chat messages whose status equals 100.
 */
package app.chat.session;

import f.l.i.message.ChatMessage;

import io.reactivex.functions.Predicate;

public class MessageFilter implements Predicate<ChatMessage> {

  public final MessageSyncCallback callback;

  public MessageFilter(MessageSyncCallback callback) {
    this.callback = callback;
  }

  @Override public boolean test(ChatMessage message) {
    return message.getStatus() == 100;
  }
}
