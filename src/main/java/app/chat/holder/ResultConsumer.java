/*
 * An RxJava consumer that ignores the emitted value and, for each item, calls
 * MessageStatusHolder.resend with the captured holder and message.
 */
package app.chat.holder;

import io.reactivex.functions.Consumer;

import f.l.i.message.ChatMessage;

public class ResultConsumer implements Consumer<Object> {

  public final MessageStatusHolder owner;
  public final ChatMessage message;

  public ResultConsumer(MessageStatusHolder owner, ChatMessage message) {
    this.owner = owner;
    this.message = message;
  }

  @Override
  public void accept(Object o) {
    MessageStatusHolder.resend(owner, message);
  }
}
