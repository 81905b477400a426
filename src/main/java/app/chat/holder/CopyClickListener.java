/*
 * Handles the copy button of the message popup: it closes the popup first, then puts the bound
 * message's text on the clipboard through the owning holder and shows a toast.
 */
package app.chat.holder;

import android.view.View;

import f.l.i.message.ChatMessage;

public class CopyClickListener implements View.OnClickListener {

  public final MessageActionHolder owner;

  public CopyClickListener(MessageActionHolder owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    MessageActionHolder.dismissPopup(owner);
    ChatMessage message = (ChatMessage) MessageActionHolder.messageForCopy(owner);
    MessageActionHolder.copyMessageText(owner, message.getText());
  }
}
