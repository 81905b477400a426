/*
 * Handles the positive button of the delete confirmation dialog: it closes the dialog and hands
 * the bound message to IMManager.sendMessage with a DeleteCallback, which removes the message
 * locally only once the request succeeds.
 */
package app.chat.holder;

import app.im2.IMManager;
import f.l.i.message.ChatMessage;
import app.ui.dialog.DesignAlertDialog;

/**
 * 确定删除消息
 */
public class DeleteConfirmListener implements DesignAlertDialog.ButtonClickListener {

  public final MessageActionHolder owner;

  public DeleteConfirmListener(MessageActionHolder owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DesignAlertDialog dialog) {
    dialog.dismiss();
    IMManager.getDefault().sendMessage(
        (ChatMessage) MessageActionHolder.messageForBind(owner),
        new DeleteCallback(this));
  }

}
