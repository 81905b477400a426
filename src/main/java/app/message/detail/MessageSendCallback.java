/*
 * Reacts to the outcome of one presenter send. Success only logs and upload progress is ignored. A
 * failure shows a network toast when offline, records the error text for the message, posts the
 * message as an EventBus page, and schedules a scroll to the bottom.
 */
package app.message.detail;

import android.util.Log;

import com.dalrario.kwik.message.R;
import com.dalrario.kwik.util.ToastUtil;

import app.im2.MessageListener;
import f.l.i.message.ChatMessage;
import app.chat.session.FileMessage;
import netinfo.NetworkUtils2;

public class MessageSendCallback extends MessageListener {
    public final MessageDetailPresenter owner;

    public MessageSendCallback(MessageDetailPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onRatioChanged(FileMessage uploadTask, float v) {
    }

    @Override
    public void onMessageDone(ChatMessage chatMessage) {
        Log.i("MessageDetailFragment", "onSendSuccess: " + chatMessage.getText());
    }

    @Override
    public void onMessageFailed(ChatMessage chatMessage, int code, String errorInfo) {
        Log.i("MessageDetailFragment", "onSendFailed: ---------" + chatMessage.getText() + "  msgid: " + chatMessage.getId() + " send time :" + chatMessage.getSentTime()
                + "   error-code " + code);
        // The toast is only an extra hint; the error is recorded and posted whether or not the
        // network is up.
        if (!NetworkUtils2.isNetworkAvailable()) {
            ToastUtil.error(R.string.network_unavailable);
        }

        // The handler comes from the presenter's constructor and may be null; then only the post
        // and the scroll happen.
        if (MessageDetailPresenter.errorHandlerOf(owner) != null) {
            MessageDetailPresenter.errorHandlerOf(owner).recordError(chatMessage, errorInfo, code);
        }

        MessageDetailPresenter.postMessage(owner, chatMessage);

        MessageDetailPresenter.scheduleScrollToBottom(owner);
    }
}
