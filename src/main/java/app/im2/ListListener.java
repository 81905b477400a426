/*
 * Abstract listener for ChatMessage lists with four required hooks: the list is delivered, fails
 * with a code and message, changes, or is done.
 */
package app.im2;

import f.l.i.message.ChatMessage;

import java.util.List;

public abstract class ListListener implements Listener<List<ChatMessage>> {
    public abstract void onList(List<ChatMessage> messageList);

    public abstract void onListFailed(List<ChatMessage> messageList, int errCode, String errMsg);

    public abstract void onListChanged(List<ChatMessage> messageList);

    public abstract void onListDone(List<ChatMessage> messageList);

}
