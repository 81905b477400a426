/*
 * Starts a message send when an RxJava Observable of UploadProgress is subscribed. A null message
 * errors with code -109. File messages go to sendMediaMessage and others to callSendInternal, both
 * receiving the emitter.
 */
package app.chat.session;

import com.kwai.imsdk.internal.KwaiChatManager;

import f.l.i.message.ChatMessage;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class SendMessageOnSubscribe implements ObservableOnSubscribe<UploadProgress> {
    public final KwaiChatManager manager;
    public final ChatMessage msgInfo;

    public SendMessageOnSubscribe(KwaiChatManager manager, ChatMessage msgInfo) {
        this.manager = manager;
        this.msgInfo = msgInfo;
    }

    @Override
    public void subscribe(ObservableEmitter<UploadProgress> emitter) {
        if (msgInfo == null) {
            emitter.onError(new KwaiChatManager.SendMsgThrowable(-109, "msg is null"));
            return;
        }

        // 文件类消息走单独的发送流程
        if (msgInfo instanceof FileMessage) {
            // FileMessage here is this package's abstract class, since no other FileMessage is
            // imported.
            manager.sendMediaMessage((FileMessage) msgInfo, emitter);
        } else {
            KwaiChatManager.callSendInternal(manager, msgInfo, emitter);

        }
    }
}
