/*
 * Closes the owning message's action popup whenever the chat list's scroll state changes, so the
 * menu does not stay open over a bubble that is moving away.
 */
package app.chat.holder;

import androidx.recyclerview.widget.RecyclerView;

public class ChatScrollListener extends RecyclerView.OnScrollListener {

  public final MessageActionHolder owner;

  public ChatScrollListener(MessageActionHolder owner) {
    this.owner = owner;
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    super.onScrollStateChanged(recyclerView, newState);
    MessageActionHolder.dismissPopup(owner);
  }

}
