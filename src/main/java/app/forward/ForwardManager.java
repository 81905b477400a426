/*
 * Validates a list of chat messages and forwards it into a conversation through an RxJava chain.
 * forward runs validation, then ForwardPrepareFunction inserts copies locally,
 * ForwardRequestFunction marks them sending and sends them, ForwardSaveConsumer applies the server
 * acks, and ForwardResultConsumer reports to the listener on the main scheduler. Managers come
 * from a shared dispatcher by key, and the key selects the keyed MessageBiz, MsgSeqInfoStore and
 * MessageClient instances the stages use. A stream error clears the pending-send tracking of the
 * input messages and reports onListFailed with a null list.
 */
package app.forward;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.imsdk.internal.KwaiChatManager;
import com.kwai.imsdk.internal.data.FailureException;

import app.proto.im.packet.ReceiptItem;
import app.im2.Conversation;
import app.im2.ListListener;
import app.model.TypedValue2;
import app.receipt.PendingSendTracker;
import app.chat.support.CollectionUtils;
import app.chat.support.UploadSchedulers;
import f.l.i.message.ChatMessage;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ForwardManager {
    /**
     * Key passed to the keyed MessageBiz, MsgSeqInfoStore and MessageClient lookups of the forward
     * stages.
     */
    public final String key;
    public static final BizDispatcher<ForwardManager> dispatcher = new ForwardDispatcher();

    public static String keyOf(ForwardManager manager) {
        return manager.key;
    }

    public static ForwardManager getInstance(String key) {
        return dispatcher.get(key);
    }

    /**
     * Static bridge to findByMessageId so the save stage can search the acked list by client
     * sequence.
     */
    public static ChatMessage findInList(ForwardManager manager, List list, long messageId) {
        return manager.findByMessageId(list, messageId);
    }

    public ForwardManager(String key) {
        this.key = key;
    }


    @SuppressLint("CheckResult")
    public final Observable<List<ChatMessage>> validateAsync(List<ChatMessage> messages, int useScene) {

        // defer runs the check only at subscription, so it happens on the scheduler chosen by
        // subscribeOn. A null error or any non-zero code becomes a FailureException, null mapping
        // to code 10031 with an empty message.
        return Observable.defer(() -> {
            ForwardError forwardError = validateForwardList(messages, useScene);
            if (forwardError == null || forwardError.getCode() != 0) {
                return Observable.error(new FailureException(forwardError == null ? 10031 : forwardError.getCode(),
                        forwardError == null ? "" : forwardError.getMessage()));
            }
            return Observable.just(messages);
        });
    }

    /**
     * Returns a ForwardError whose code 0 means the list may be forwarded; otherwise the first
     * failing check decides the code. Scene 0 limits the list to 50 messages and also rejects
     * status 3; scene 1 instead rejects upload status 0 or 2. With 51 messages in scene 0, for
     * example, the result is -113 before any message is inspected.
     */
    public final ForwardError validateForwardList(List<ChatMessage> messageList, int useScene) {
        if (CollectionUtils.isEmpty(messageList)) {
            return new ForwardError(-109, "message list is empty");
        }

        if (useScene == 0 && (messageList.size() > 50 || messageList.size() < 1)) {
            return new ForwardError(-113, "转发消息条数超过限制范围");
        }
        // Per message, an empty target fails first, then statuses 100, 200, 11 and 10 in every
        // scene, then the scene-specific checks.
        for (ChatMessage message : messageList) {
            if (TextUtils.isEmpty(message.getTarget())) {
                return new ForwardError(10031, "转发消息的会话不合法");
            } else if (100 == message.getStatus() || 200 == message.getStatus() || 11 == message.getStatus() || 10 == message.getStatus()) {
                //这些消息类型不允许转发
                return new ForwardError(10031, "转发消息中包含不合法消息类型");
            } else if (useScene == 0 && 3 == message.getStatus()) {
                return new ForwardError(10031, "转发消息中包含语言消息类型");
            } else if (useScene == 1 && (message.getUploadStatus() == 2 || message.getUploadStatus() == 0)) {
                return new ForwardError(10031, "转发消息中不能包含未发送成功的消息");
            }
        }
        return new ForwardError(0, null);
    }

    @SuppressLint("CheckResult")
    public void forward(KwaiChatManager chatManager, Conversation session, List<ChatMessage> messages, final ListListener listener) {
        // The 10-second timeout sits after both flatMaps, so it bounds preparation and the network
        // request but not the save step that follows it.
        validateAsync(messages, 0)
                .flatMap(new ForwardPrepareFunction(this, listener, session, chatManager))
                .flatMap(new ForwardRequestFunction(this, session, listener))
                .timeout(10000L, TimeUnit.MILLISECONDS)
                .doOnNext(new ForwardSaveConsumer(this, session))
                .subscribeOn(UploadSchedulers.computationScheduler)
                .observeOn(UploadSchedulers.mainScheduler)
                .subscribe(new ForwardResultConsumer(this, listener), throwable -> {
                    // Only the caller's input messages are untracked here; null entries are
                    // skipped.
                    for (ChatMessage chatMessage : messages) {
                        if (chatMessage == null) {
                            continue;
                        }
                        PendingSendTracker.getInstance().remove(chatMessage.getClientSeq());
                    }

                    // FailureException codes and messages from validation, preparation or saving
                    // reach the listener unchanged; any other error, including the timeout, is
                    // reported as -1 with an empty message.
                    if (listener != null && throwable != null) {
                        if (throwable instanceof FailureException) {
                            FailureException utpsException = (FailureException) throwable;
                            listener.onListFailed(null, utpsException.getResultCode(), utpsException.getErrorMsg());
                        } else {
                            listener.onListFailed(null, -1, "");
                        }
                    }
                });
    }


    /**
     * Linear scan for the first non-null message whose client sequence equals the given value;
     * returns null for a null list or when nothing matches.
     */
    public final ChatMessage findByMessageId(List<ChatMessage> messages, long clientSeq) {
        if (messages == null) {
            return null;
        }

        for (ChatMessage message : messages) {
            if (message == null) {
                continue;
            }

            if (message.getClientSeq() == clientSeq) {
                return message;
            }
        }
        return null;
    }

    /**
     * Pairs the server's receipt result with the message list returned by the local insert,
     * carried from the request stage to the save and result consumers.
     */
    static class ForwardResult {
        public List<ChatMessage> messages;
        public TypedValue2<ReceiptItem> result;

        public ForwardResult(TypedValue2<ReceiptItem> result, List<ChatMessage> messages) {
            this.result = result;
            this.messages = messages;
        }

        public List<ChatMessage> getMessages() {
            return messages;
        }

        public TypedValue2<ReceiptItem> getResult() {
            return result;
        }
    }

    /**
     * Outcome of validateForwardList; code 0 with a null message means success.
     */
    private static class ForwardError {
        public String message;
        public int code;

        public ForwardError(int code, String message) {
            this.message = message;
            this.code = code;
        }


        public String getMessage() {
            return message;
        }


        public int getCode() {
            return code;
        }

    }
}
