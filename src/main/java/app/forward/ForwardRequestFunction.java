/*
 * Third stage of forward: sends clones of the inserted messages as outbound, registers each with
 * PendingSendTracker, calls the keyed MessageClient in a blocking call, and emits the result
 * paired with the inserted list.
 */
package app.forward;

import app.proto.im.packet.ReceiptItem;
import app.im2.Conversation;
import app.im2.ListListener;
import app.message.client.MessageClient;
import app.model.TypedValue2;
import app.receipt.PendingSendTracker;
import app.chat.support.MessageHelper;
import f.l.i.message.ChatMessage;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class ForwardRequestFunction implements Function<List<ChatMessage>, ObservableSource<ForwardManager.ForwardResult>> {
    public final ForwardManager manager;
    public final Conversation session;
    public final ListListener listener;

    public ForwardRequestFunction(ForwardManager manager, Conversation session, ListListener listener) {
        this.manager = manager;
        this.session = session;
        this.listener = listener;
    }

    @Override
    public ObservableSource<ForwardManager.ForwardResult> apply(List<ChatMessage> messages) throws Exception {
        List<ChatMessage> uploadMessages = new ArrayList<>();
        for (ChatMessage message : messages) {
            // Clones, retargeted and given outbound status 2, go to the server; the originals are
            // what the listener and later stages receive.
            ChatMessage copy = message.clone();
            copy.setTarget(session.getTarget());
            copy.setOutboundStatus(2);
            // Tracked sequences are removed by the save stage or by forward's error handler.
            PendingSendTracker.getInstance().track(copy.getClientSeq());
            uploadMessages.add(copy);
        }
        //刷新UI，状态为发送中
        if (listener != null) {
            listener.onListDone(messages);
        }

        // Runs synchronously on the computation scheduler, so its duration counts against
        // forward's 10-second timeout.
        TypedValue2<ReceiptItem> proto = MessageClient.getInstance(ForwardManager.keyOf(manager)).queryReceipts(session.getTargetType(), MessageHelper.toUploadRequests(uploadMessages, false));
        return Observable.just(new ForwardManager.ForwardResult(proto, messages));
    }
}
