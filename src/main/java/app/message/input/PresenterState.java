/*
 * Shared state the chat presenters read through their caller context; the fragment sets all four
 * fields before it binds them.
 */
package app.message.input;

import app.activity.BaseActivity;
import f.l.i.message.ChatMessage;
import app.message.detail.MessageErrorHandler;
import app.page.BaseRecyclerFragment;

public class PresenterState {
    public BaseRecyclerFragment<ChatMessage> adapter;
    public MessageErrorHandler messageStore;
    public BaseActivity activity;
    public String targetUserId;
}
