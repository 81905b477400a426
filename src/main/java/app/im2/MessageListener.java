/*
 * Single-message listener in which subclasses must handle failure and completion, while the start,
 * update and file-progress ratio hooks default to empty.
 */
package app.im2;

import app.chat.session.FileMessage;
import f.l.i.message.ChatMessage;

public abstract class MessageListener extends ItemListener {
    public abstract void onMessageFailed(ChatMessage msg, int errCode, String errMsg);

    public abstract void onMessageDone(ChatMessage msg);

    public void onMessageStart(ChatMessage msg) {
    }

    public void onMessageUpdated(ChatMessage msg) {
    }

    public void onRatioChanged(FileMessage msg, float ratio) {
    }

}
