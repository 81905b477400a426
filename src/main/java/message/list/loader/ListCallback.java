/*
 * Bridges a DataCallback into an RxJava emitter: each conversation becomes one onNext, followed by
 * onComplete, and an error ends the stream carrying only errMsg.
 */
package message.list.loader;

import app.im2.Conversation;
import app.im2.DataCallback;

import io.reactivex.ObservableEmitter;

import java.util.List;

public class ListCallback extends DataCallback<List<Conversation>> {

  public final MessageSource parent;
  public final ObservableEmitter emitter;

  public ListCallback(MessageSource parent, ObservableEmitter emitter) {
    this.parent = parent;
    this.emitter = emitter;
  }

  @Override public void onError(int errCode, String errMsg) {
    emitter.onError(new Throwable(errMsg));
  }

  @Override public void onData(List<Conversation> conversations) {
    for (Conversation conversation : conversations) {
      emitter.onNext(conversation);
    }
    // toList in MessageListLoader emits only after this completion; an empty list completes at
    // once and gives an empty page.
    emitter.onComplete();
  }
}
