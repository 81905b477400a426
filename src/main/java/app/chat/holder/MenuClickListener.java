/*
 * Handles the popup's left (delete) button: it closes the popup and asks the owning holder to show
 * the delete confirmation dialog.
 */
package app.chat.holder;

import android.view.View;

public class MenuClickListener implements View.OnClickListener {

  public final MessageActionHolder owner;

  public MenuClickListener(MessageActionHolder owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    MessageActionHolder.dismissPopup(owner);
    MessageActionHolder.requestDelete(owner);
  }

}
