/*
 * Shows a send-status icon next to a chat message and resends failed messages. bindItem picks the
 * state view from one of two containers by message type, then sets one of three states from the
 * upload status. A failed message gets an error icon and click handlers. A sending message gets a
 * spinning loading icon and no handlers. Any other status hides both views. resendMessage removes
 * the message from the list and sends it again with a new timestamp.
 */
package app.chat.holder;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalrario.kwik.message.R;
import com.kwai.imsdk.msg.TextMsg;

import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.card.base.PresenterViewHolder;
import f.l.i.message.ChatMessage;
import app.chat.session.FileMessage;
import app.message.detail.MessageDetailPresenter;
import app.message.detail.MessageErrorHandler;
import app.page.BaseRecyclerFragment;
import app.ui.drawable.DrawableFactory;
import app.util.click.ClickBinder;

public class MessageStatusHolder extends BaseViewHolder<ChatMessage> {
    public ImageView stateView;
    public FrameLayout statusContainer;
    public FrameLayout messageContainer;

    public static void resend(MessageStatusHolder holder, ChatMessage msgEntity) {
        holder.resendMessage(msgEntity);
    }

    @Override
    public void bindViews() {
        super.bindViews();
        // Both containers come from the item layout. bindItem needs them before it can look up the
        // state view.
        this.statusContainer = (FrameLayout) findView(R.id.message_status_container);
        this.messageContainer = (FrameLayout) findView(R.id.message_container);
    }

    @Override
    public void bindItem(ChatMessage data, PresenterViewHolder.HolderState state) {
        super.bindItem(data, state);
        // Text and file messages keep their state view inside the message container, beside the
        // bubble. Every other type uses the separate status container.
        if (data instanceof TextMsg || data instanceof FileMessage) {
            stateView = messageContainer.findViewById(R.id.message_state_view);
        } else {
            stateView = statusContainer.findViewById(R.id.message_state_view);
        }
        // If the chosen container has no state view, binding ends here and both containers keep
        // whatever visibility and listeners they already had.
        if (stateView == null) return;
        // upload status 2: failed, 0: still sending
        if (data.getUploadStatus() == 2) {
            // A recycled holder may still be spinning from an earlier "sending" bind, so the
            // rotation is stopped before the error icon is shown.
            stateView.clearAnimation();
            statusContainer.setVisibility(View.VISIBLE);
            stateView.setVisibility(View.VISIBLE);
            stateView.setImageDrawable(DrawableFactory.createTintedDrawable(R.drawable.ic_new_error,
                    R.color.color_e52556));
            // A tap on the icon goes to a ResultConsumer, and a tap on the surrounding container
            // goes to ResendAction, which resends the message.
            ClickBinder.bind(stateView,new ResultConsumer(this,data));
            ClickBinder.bind(statusContainer, new ResendAction(this, data));
        } else if (data.getUploadStatus() == 0) {
            statusContainer.setVisibility(View.VISIBLE);
            stateView.setVisibility(View.VISIBLE);
            stateView.setImageDrawable(DrawableFactory.createTintedDrawable(R.drawable.img_new_loading,
                    R.color.color_000000_alpha_20));
            stateView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate));
            // Listeners are cleared so a recycled holder can't fire a resend set up for an earlier
            // failed message.
            stateView.setOnClickListener(null);
            statusContainer.setOnClickListener(null);
        } else {
            stateView.clearAnimation();
            stateView.setVisibility(View.GONE);
            statusContainer.setVisibility(View.GONE);
            stateView.setOnClickListener(null);
            statusContainer.setOnClickListener(null);
        }
    }

    /**
     * The message is removed from the presenter's data and the adapter before sendMessage gets it
     * again, so the old entry does not stay beside the resent one. The sent time is reset to the
     * current clock, and a new MessageDetailPresenter is built with the error handler stored under
     * holder-state extra key 10.
     */
    public final void resendMessage(ChatMessage chatMessage) {
        // Holder state's presenter is expected to be a BaseRecyclerFragment; any other type makes
        // this cast throw.
        BaseRecyclerFragment fragment = (BaseRecyclerFragment)this.getHolderState().getPresenter();
        ItemAdapter adapter = fragment.getAdapter();
        fragment.getPresenter().remove(chatMessage);
        adapter.removeItem(chatMessage);
        chatMessage.setSentTime(System.currentTimeMillis());
        new MessageDetailPresenter((BaseRecyclerFragment)this.getFragment(), (MessageErrorHandler)this.getHolderState().getExtra(10)).sendMessage(chatMessage);
    }
}
