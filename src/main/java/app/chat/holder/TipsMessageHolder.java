/*
 * Shows or hides an error tip under a chat message, using the MessageErrorHandler stored under
 * holder-state extra key 10.
 */
package app.chat.holder;

import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.message.R;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import f.l.i.message.ChatMessage;
import app.message.detail.MessageErrorHandler;

public class TipsMessageHolder extends BaseViewHolder<ChatMessage> {
    public TextView tipsText;

    @Override
    public void bindViews() {
        super.bindViews();
        this.tipsText = (TextView) findView(R.id.message_tips);
    }

    @Override
    public void bindItem(ChatMessage data, PresenterViewHolder.HolderState state) {
        super.bindItem(data, state);
        // Extra key 10 is the same slot MessageStatusHolder reads when resending. If nothing is
        // stored there, the next line throws NullPointerException.
        MessageErrorHandler errorHandler = (MessageErrorHandler) getHolderState().getExtra(10);
        if (errorHandler.hasDisplayableError(data)) {
            tipsText.setVisibility(View.VISIBLE);
            tipsText.setText(errorHandler.getError(data));
        } else {
            tipsText.setVisibility(View.GONE);
            // Clearing the text keeps a recycled view from holding an earlier message's error
            // while hidden.
            tipsText.setText("");
        }
    }
}
