package app.chat.session;

import com.kwai.chat.sdk.client.MessageSDKException;

import f.l.i.message.ChatMessage;

import java.util.concurrent.Callable;

/**
 * Deletes the message through the owner's chat manager; a MessageSDKException propagates to
 * whoever calls call().
 */
public class ConnectCheckTask implements Callable<Boolean> {
    public final ImManager owner;
    public final ChatMessage message;

    public ConnectCheckTask(ImManager imManager, ChatMessage chatMessage) {
        this.owner = imManager;
        this.message = chatMessage;
    }

    @Override // java.util.concurrent.Callable
    public Boolean call() throws MessageSDKException {
        return ImManager.getChatManager(this.owner).deleteMessage(this.message);
    }
}
