package app.im2.chat.sender;

import android.net.Uri;

import app.chat.support.UriCache;
import app.im2.IMManager;
import app.im2.MessageListener;
import f.l.i.message.ChatMessage;

/**
 * Sends a file message again from its source uri, which is cached for the message first.
 */
public final class MessageSender {
    private static final MessageSender INSTANCE = new MessageSender();

    public static MessageSender getInstance() {
        return INSTANCE;
    }

    public abstract static class Callback {
        public abstract void onMessageFailed(int reason, String message);
    }

    public void send(ChatMessage message, String sourceUri, boolean cacheOnly, boolean notifyFailure, Callback callback) {
        UriCache.getInstance().putUri(message, Uri.parse(sourceUri));
        if (cacheOnly) {
            return;
        }
        IMManager.getDefault().sendMessage(message, new MessageListener() {
            @Override
            public void onMessageFailed(ChatMessage msg, int errCode, String errMsg) {
                if (notifyFailure && callback != null) {
                    callback.onMessageFailed(errCode, errMsg);
                }
            }

            @Override
            public void onMessageDone(ChatMessage msg) {
            }
        });
    }
}
