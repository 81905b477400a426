/*
 * Binds a plain text chat message: it sets the content text plus a colour and bubble background
 * chosen by whether the message is the user's own.
 */
package app.chat.holder;

import android.widget.TextView;

import com.dalrario.kwik.message.R;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.ResourceUtils;
import f.l.i.message.ChatMessage;
import app.message.detail.MessageListUtil;

public class TextMessageHolder extends BaseViewHolder<ChatMessage> {
    public TextView contentText;

    @Override
    public void bindViews() {
        super.bindViews();
        this.contentText = (TextView) findView(R.id.message_content_text);
    }

    @Override
    public void bindItem(ChatMessage data, PresenterViewHolder.HolderState state) {
        super.bindItem(data, state);
        // MessageListUtil.isMine picks the style. The text is set inside each style method, so
        // both branches fill the content.
        if (MessageListUtil.isMine(data)) {
            applySelfStyle(data);
        } else {
            applyOtherStyle(data);
        }
    }

    /**
     * Each style method sets colour, text and background together. A recycled view moving between
     * sides therefore never keeps the other side's colour or bubble.
     */
    public final void applyOtherStyle(ChatMessage msg) {
        contentText.setTextColor(ResourceUtils.getColorValue(R.color.color_000000));
        contentText.setText(msg.getText());
        contentText.setBackground(ResourceUtils.getDrawableRes(R.drawable.ic_local_message_chatbox_white));
    }

    public final void applySelfStyle(ChatMessage msg) {
        contentText.setTextColor(ResourceUtils.getColorValue(R.color.color_main_contrast_color));
        contentText.setText(msg.getText());
        contentText.setBackground(ResourceUtils.getDrawableRes(R.drawable.ic_local_message_chatbox));
    }
}
