/*
 * Starts a new fetch on every subscription: subscribe asks the loader for conversations and gives
 * the emitter to a ListCallback, which drives the stream.
 */
package message.list.loader;

import app.im2.Conversation;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class MessageSource implements ObservableOnSubscribe<Conversation> {
  public final MessageListLoader loader;

  public MessageSource(MessageListLoader loader) {
    this.loader = loader;
  }

  @Override
  public void subscribe(ObservableEmitter<Conversation> emitter) {
    loader.fetchMessages(new ListCallback(this, emitter));
  }
}
