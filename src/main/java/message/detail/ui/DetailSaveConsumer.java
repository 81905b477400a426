/*
 * Consumer for the fragment's conversation stream. For each conversation it receives, it calls the
 * IM manager's deleteMessage, passing null as the second argument.
 */
package message.detail.ui;

import app.im2.Conversation;
import app.im2.IMManager;

import io.reactivex.functions.Consumer;

public class DetailSaveConsumer implements Consumer<Conversation> {
    public final MessageDetailFragment fragment;

    public DetailSaveConsumer(MessageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Conversation conversation) {
        IMManager.getDefault().deleteMessage(conversation, null);
    }
}
