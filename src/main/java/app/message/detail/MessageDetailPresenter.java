/*
 * Sends chat messages through IMManager and handles failed sends. MessageSendCallback records the
 * error, posts the message as a one-item ItemsPage on the default EventBus, then asks for a
 * delayed scroll to the bottom. The static accessors let that callback and ScrollToBottomTask
 * reach the presenter's handler, fragment and methods.
 */
package app.message.detail;

import app.im2.IMManager;
import f.l.i.message.ChatMessage;
import app.page.BaseRecyclerFragment;
import message.model.ItemsPage;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class MessageDetailPresenter {
    public MessageErrorHandler errorHandler;
    public BaseRecyclerFragment fragment;

    public MessageDetailPresenter(BaseRecyclerFragment fragment, MessageErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
        this.fragment = fragment;
    }

    public static MessageErrorHandler errorHandlerOf(MessageDetailPresenter messageDetailPresenter) {
        return messageDetailPresenter.errorHandler;
    }

    public static void scheduleScrollToBottom(MessageDetailPresenter messageDetailPresenter) {
        messageDetailPresenter.scrollToBottomDelayed();
    }

    public static BaseRecyclerFragment fragmentOf(MessageDetailPresenter messageDetailPresenter) {
        return messageDetailPresenter.fragment;
    }

    public static void postMessage(MessageDetailPresenter messageDetailPresenter, ChatMessage chatMessage) {
        messageDetailPresenter.postMessageEvent(chatMessage);
    }

    public final void postMessageEvent(ChatMessage chatMessage) {
        ArrayList<ChatMessage> messageList = new ArrayList<>();
        messageList.add(chatMessage);
        ItemsPage itemsPage = new ItemsPage(messageList, 2);
        EventBus.getDefault().post(itemsPage);
    }

    public void sendMessage(ChatMessage chatMessage) {
        // Each send gets its own MessageSendCallback tied to this presenter.
        IMManager.getDefault().sendMessage(chatMessage, new MessageSendCallback(this));
    }

    public final void scrollToBottomDelayed() {
        // A null fragment drops the scroll; ScrollToBottomTask checks the fragment again when it
        // runs.
        if (fragment == null) return;
        // The task reads the adapter count only when it runs, half a second later, so items added
        // in between are included.
        fragment.getRecyclerView().postDelayed(new ScrollToBottomTask(this), 500);
    }
}
