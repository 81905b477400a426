/*
 * Binds a chat message whose type has no dedicated layout. It styles the bubble by sender side and
 * always shows a fixed "unsupported" string in place of the message content.
 */
package app.chat.holder;

import android.widget.TextView;

import com.dalrario.kwik.message.R;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.ResourceUtils;
import f.l.i.message.ChatMessage;
import app.message.detail.MessageListUtil;

public class UnsupportedMessageHolder extends BaseViewHolder<ChatMessage> {
    public TextView contentText;

    @Override
    public void bindViews() {
        super.bindViews();
        this.contentText = (TextView) findView(R.id.message_content_text);
    }

    @Override
    public void bindItem(ChatMessage data, PresenterViewHolder.HolderState state) {
        super.bindItem(data, state);
        // Styling happens first, and the methods below set only colour and background. The text is
        // set once afterwards for both sides.
        if (MessageListUtil.isMine(data)) {
            applySelfStyle(data);
        } else {
            applyOtherStyle(data);
        }
        // The message's own text is never shown. Every unsupported message shows the same
        // formatted resource string.
        contentText.setText(ResourceUtils.getFormattedString(R.string.message_unsupport));
    }

    /**
     * Unlike TextMessageHolder, these style methods set no text. The caller fills in the
     * placeholder after styling.
     */
    public final void applyOtherStyle(ChatMessage msg) {
        contentText.setTextColor(ResourceUtils.getColorValue(R.color.color_000000));
        contentText.setBackground(ResourceUtils.getDrawableRes(R.drawable.ic_local_message_chatbox_white));
    }

    public final void applySelfStyle(ChatMessage msg) {
        contentText.setTextColor(ResourceUtils.getColorValue(R.color.color_main_contrast_color));
        contentText.setBackground(ResourceUtils.getDrawableRes(R.drawable.ic_local_message_chatbox));
    }
}
