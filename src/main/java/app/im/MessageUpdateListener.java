package app.im;

import message.notify.MessageNotifier;
import app.im2.ResultCallback;
import f.l.i.message.ChatMessage;

import java.util.List;

public class MessageUpdateListener implements ResultCallback {

    public final ImInitModule manager;

    public MessageUpdateListener(ImInitModule manager) {
        this.manager = manager;
    }

    @Override
    public void onResults(int notifyType, List<ChatMessage> messages) {
        ImInitModule.handleMessages(manager, messages);
        ImInitModule.onNewMessage(manager, notifyType, messages);
        MessageNotifier.show(notifyType, messages);
    }
}
