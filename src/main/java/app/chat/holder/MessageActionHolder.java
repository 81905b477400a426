/*
 * Adds a long-press action menu to a chat message bubble. showMenu creates a MessageBubblePopup
 * and keeps it in the popup field. The popup's left button leads through MenuClickListener to the
 * delete confirmation dialog, then DeleteConfirmListener, and finally DeleteCallback, which calls
 * removeMessage. Its right button copies the text through CopyClickListener. The static helpers
 * let those listener classes reach the holder's methods and its bound message.
 */
package app.chat.holder;

import android.view.View;


import com.dalrario.kwik.message.R;
import com.dalrario.kwik.util.ToastUtil;
import com.kwai.imsdk.msg.TextMsg;

import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.card.base.PresenterViewHolder;
import f.l.i.message.ChatMessage;
import app.message.detail.MessageListUtil;
import app.page.BaseRecyclerFragment;
import app.ui.dialog.DesignAlertDialog;
import app.util.ClipboardUtil;
import app.util.DialogUtils;
import message.popup.MessageBubblePopup;

/**
 * 消息气泡的操作菜单：删除与复制
 */
public class MessageActionHolder extends BaseViewHolder<ChatMessage> {

  public View container;
  public MessageBubblePopup popup;

  @Override
  public void bindViews() {
    super.bindViews();
    container = getView();
  }

  @Override
  public void bindItem(ChatMessage message, PresenterViewHolder.HolderState state) {
    super.bindItem(message, state);
    // A tap is the content's own (open the picture or feed, play the voice); the menu comes on a long press.
    container.setOnLongClickListener(view -> { showMenu(); return true; });
    // These listeners are attached only when isBound() is false; ChatScrollListener closes this
    // holder's popup on any scroll state change.
    if (!isBound()) {
      getState().getRecyclerView().addOnScrollListener(new ChatScrollListener(this));
      getState().getRecyclerView().addOnLayoutChangeListener(new Clock(this));
    }
  }

  public final void showMenu() {
    // Both popup arguments depend on the bound message: whether it is a TextMsg, and whether
    // MessageListUtil counts it as the user's own.
    int size = getHelper() instanceof TextMsg ? 0 : 1;
    popup = new MessageBubblePopup(getContext(), size, MessageListUtil.isMine(getHelper()) ? 0 : 1);
    //左侧是删除
    popup.setLeftClickListener(new MenuClickListener(this));
    //右侧是复制
    popup.setRightClickListener(new CopyClickListener(this));
    MessageBubblePopup.showAt(getView(), popup);
  }

  public final void dismissMenu() {
    // The popup is null until showMenu has run once.
    if (popup != null) {
      popup.dismiss();
    }
  }

  public final void showDeleteDialog() {
    DesignAlertDialog.Builder builder = new DesignAlertDialog.Builder();
    builder.setTitle(R.string.sure_to_delete_message);
    builder.setNegativeButton(R.string.cancel, null);
    builder.setPositiveButton(R.string.ok, new DeleteConfirmListener(this));
    DialogUtils.showDialog(getActivity(), builder.build());
  }

  public final void copyText(String text) {
    ClipboardUtil.copy(text);
    ToastUtil.normal(R.string.copyed_to_clipboard);
  }

  public void removeMessage() {
    BaseRecyclerFragment fragment = (BaseRecyclerFragment) getFragment();
    ItemAdapter adapter = fragment.getAdapter();
    // The position is read before removal, because afterwards the adapter no longer holds the
    // message.
    int position = adapter.indexOf2(getHelper());
    fragment.getPresenter().remove(getHelper());
    adapter.removeItem(getHelper());
    fragment.getRecyclerView().invalidateItemDecorations();
    //刷新被删除消息前后的位置
    try {
      adapter.notifyItemChanged(position - 1);
      adapter.notifyItemChanged(position);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void dismissPopup(MessageActionHolder owner) {
    owner.dismissMenu();
  }
  public static void requestDelete(MessageActionHolder owner) {
    owner.showDeleteDialog();
  }
  /**
   * All the messageFor helpers return the same bound message as Object, so callers cast it.
   */
  public static Object messageForCopy(MessageActionHolder owner) {
    return owner.getHelper();
  }
  public static void copyMessageText(MessageActionHolder owner, String text) {
    owner.copyText(text);
  }

  public static Object messageForBind(MessageActionHolder owner) {
    return owner.getHelper();
  }

  public static Object messageForDelete(MessageActionHolder owner) {
    return owner.getHelper();
  }

}
