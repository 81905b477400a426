/*
 * Starts a send when the observable is subscribed. A null message fails at once with -109.
 * Otherwise the message is prepared, and FileMessage instances take the media path while all other
 * messages go through callSendInternal, both using the same emitter.
 */
package app.chat.session;

import com.kwai.imsdk.internal.KwaiChatManager;

import f.l.i.message.ChatMessage;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class MessageSendTask implements ObservableOnSubscribe<UploadProgress> {
  public final KwaiChatManager manager;
  public final ChatMessage message;

  public MessageSendTask(KwaiChatManager manager, ChatMessage message) {
    this.manager = manager;
    this.message = message;
  }

  @Override public void subscribe(ObservableEmitter<UploadProgress> observableEmitter) {
    if (null == message) {
      observableEmitter.onError(
          new KwaiChatManager.SendMsgThrowable(-109, "msg is null"));
      return;
    }

    // 准备消息
    manager.prepareMessage(message);

    if (message instanceof FileMessage) {
      this.manager.sendMediaMessage((FileMessage) this.message,
          observableEmitter);
    } else {
      KwaiChatManager.callSendInternal(this.manager, this.message, observableEmitter);
    }
  }
}
