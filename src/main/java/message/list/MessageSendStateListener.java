/*
 * Refreshes the fragment's list when sending becomes available again; a change to unavailable does
 * nothing.
 */
package message.list;

import app.chat.base.core.link.SendStateListener;

public class MessageSendStateListener extends SendStateListener {
  public final MessageListFragment fragment;

  public MessageSendStateListener(MessageListFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onSendAvailableStateChanged(boolean available) {
    if (available) {
      fragment.refresh();
    }
  }
}
