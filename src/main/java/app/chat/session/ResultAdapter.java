/*
 * Turns list-shaped message callbacks into single-message calls on a MessageListener. Each
 * callback passes the first message of the list, or null when the list is null or empty. The
 * mapping is onList to onItemChanged, onListChanged to onMessageDone, onListDone to
 * onMessageUpdated, and onListFailed to onMessageFailed with the reason and description. A null
 * listener turns every callback into a no-op.
 */
package app.chat.session;

import app.im2.ItemListener;
import app.im2.ListListener;
import app.im2.MessageListener;
import f.l.i.message.ChatMessage;
import app.chat.support.CollectionUtils;

import java.util.Collection;
import java.util.List;

public class ResultAdapter extends ListListener {
  public final ImManager manager;
  public final MessageListener listener;

  public ResultAdapter(ImManager manager, MessageListener listener) {
    this.manager = manager;
    this.listener = listener;
  }

  @Override public void onList(List<ChatMessage> messages) {
    ItemListener itemListener = this.listener;
    if (itemListener != null) {
      itemListener.onItemChanged(
          CollectionUtils.isEmpty((Collection) messages) ? null : messages.get(0));
    }
  }

  @Override public void onListChanged(List<ChatMessage> messages) {
    if (this.listener != null) {
      this.listener.onMessageDone(
          CollectionUtils.isEmpty((Collection) messages) ? null : messages.get(0));
    }
  }

  @Override public void onListDone(List<ChatMessage> messages) {
    if (this.listener != null) {
      this.listener.onMessageUpdated(
          CollectionUtils.isEmpty((Collection) messages) ? null : messages.get(0));
    }
  }

  @Override public void onListFailed(List<ChatMessage> messages, int reason, String desc) {
    if (this.listener != null) {
      this.listener.onMessageFailed(
          CollectionUtils.isEmpty((Collection) messages) ? null : messages.get(0),
          reason, desc);
    }
  }
}
