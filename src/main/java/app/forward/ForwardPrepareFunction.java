/*
 * Second stage of forward: turns the validated messages into forwarded copies addressed to the
 * target conversation, inserts them locally, and emits the list that the insert returns.
 */
package app.forward;

import com.kwai.imsdk.internal.KwaiChatManager;
import com.kwai.imsdk.internal.data.FailureException;
import com.kwai.imsdk.internal.data.MsgSeqInfo;

import app.im2.Conversation;
import app.im2.ListListener;
import app.chat.session.MessageFactory;
import app.im.biz.MessageBiz;
import app.receipt.MsgSeqInfoStore;
import app.chat.support.CollectionUtils;
import app.chat.support.MessageHelper;
import f.l.i.message.ChatMessage;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class ForwardPrepareFunction implements Function<List<ChatMessage>, ObservableSource<List<ChatMessage>>> {
    public final ForwardManager manager;
    public final ListListener listener;
    public final Conversation session;
    public final KwaiChatManager chatManager;

    public ForwardPrepareFunction(ForwardManager manager, ListListener listener, Conversation session, KwaiChatManager chatManager) {
        this.manager = manager;
        this.listener = listener;
        this.session = session;
        this.chatManager = chatManager;
    }


    @Override
    public ObservableSource<List<ChatMessage>> apply(List<ChatMessage> messages) throws Exception {
        // The listener is notified with the validated list before the empty check.
        if (listener != null) {
            listener.onList(messages);
        }
        if (CollectionUtils.isEmpty(messages)) {
            return Observable.error(new FailureException(10031, ""));
        }
        List<ChatMessage> entityList = new ArrayList<>();
        // One fresh id is taken and then incremented per copied message, and every copy gets the
        // conversation's current max seq plus one, with 0 as the base when no seq info exists.
        // Example: id 500, max seq 40 and three messages whose middle one is muted with upload
        // status 2 give copies built with 500 and 501, both with seq 41, while the middle message
        // is kept as it is.
        long msgId = MessageBiz.getInstance(ForwardManager.keyOf(manager)).generateNewId();
        MsgSeqInfo info = MsgSeqInfoStore.getInstance(ForwardManager.keyOf(manager)).getSeqInfo(session.getTarget(), session.getTargetType());
        long seq = 0;
        if (info != null) {
            seq = info.getMaxSeq();
        }
        for (ChatMessage message : messages) {
            // Muted messages with upload status 2 go into the insert unchanged and do not consume
            // an id.
            if (message.getUploadStatus() == 2 && message.isMute()) {
                entityList.add(message);
                continue;
            }
            //重置MsgID
            ChatMessage copy = MessageFactory.create(MessageHelper.cloneMessageForUser(message, msgId, seq + 1));
            copy.setForward(true);
            copy.setTargetType(session.getTargetType());
            copy.setTarget(session.getTarget());
            entityList.add(copy);
            msgId = msgId + 1;
        }
        // The insert's return value, not entityList, is what the request stage receives.
        return Observable.just(chatManager.insertMessages(session.getTarget(), session.getTargetType(), entityList, true));
    }
}
