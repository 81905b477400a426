/*
 * Turns every IM conversation add or remove into a full refresh of the fragment, ignoring the
 * scene and the changed conversations.
 */
package message.list;

import app.im2.BatchCallback;
import app.im2.Conversation;

import java.util.List;

public class MessageListListener implements BatchCallback {
  public final MessageListFragment fragment;

  public MessageListListener(MessageListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onAdded(int scene, List<Conversation> list) {
    fragment.refresh();
  }

  @Override
  public void onRemoved(int scene, List<Conversation> list) {
    fragment.refresh();
  }
}
