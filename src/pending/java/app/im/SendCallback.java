package app.im;

import app.im2.chat.sender.MessageSender;

public class SendCallback extends MessageSender.Callback {
    public final ImInitModule manager;

    public SendCallback(ImInitModule manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onMessageFailed(int reason, String message) {

    }
}
