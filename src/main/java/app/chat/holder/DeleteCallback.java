/*
 * Receives the outcome of a delete request sent from the confirmation dialog: failure only shows a
 * network error toast and leaves the message in place, while success removes the message from the
 * list and posts it on the EventBus.
 */
package app.chat.holder;

import com.dalrario.kwik.message.R;
import com.dalrario.kwik.util.ToastUtil;

import app.im2.SuccessCallback;
import message.model.ItemsPage;

import java.util.ArrayList;

/**
 * 删除消息的回调
 */
public class DeleteCallback implements SuccessCallback {

  public final DeleteConfirmListener owner;

  public DeleteCallback(DeleteConfirmListener owner) {
    this.owner = owner;
  }

  @Override
  public void onError(int error, String message) {
    ToastUtil.error(R.string.network_unavailable);
  }

  @Override
  public void onSuccess() {
    owner.owner.removeMessage();
    ArrayList messages = new ArrayList<>();
    messages.add(MessageActionHolder.messageForDelete(owner.owner));
    org.greenrobot.eventbus.EventBus.getDefault().post(new ItemsPage(messages, 3));
  }
}
