/*
 * Binds a time row for a chat message. The time is always shown. A date header is shown only when
 * the message starts a new day compared with the item just before it in the holder's data source.
 */
package app.chat.holder;

import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.message.R;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import f.l.i.message.ChatMessage;
import app.message.detail.DateUtil;

public class TimeMessageHolder extends BaseViewHolder<ChatMessage> {
    public TextView timeText;
    public TextView dateText;

    @Override
    public void bindViews() {
        super.bindViews();
        this.timeText = (TextView) findView(R.id.message_time);
        this.dateText = (TextView) findView(R.id.message_date);
    }

    @Override
    public void bindItem(ChatMessage data, PresenterViewHolder.HolderState state) {
        super.bindItem(data, state);
        // indexOf does a linear search by equals. If the message isn't in the list it returns -1,
        // so lastPosition is -2 and the previous send time stays 0.
        int position = getHolderState().getDataSource().getItems().indexOf(data);
        int lastPosition = position - 1;
        long currentSendTime = data.getSentTime();
        long lastMessageSendTime = 0L;
        if (lastPosition >= 0)
            lastMessageSendTime = ((ChatMessage) getHolderState().getDataSource().getItems().get(lastPosition)).getSentTime();
        // Example: a previous message at 23:50 and this one at 00:10 the next day are on different
        // days, so the date shows. Two messages on the same afternoon hide it.
        if (position == 0 || !DateUtil.isSameDay(currentSendTime, lastMessageSendTime)) {
            this.dateText.setVisibility(View.VISIBLE);
            this.dateText.setText(DateUtil.formatDate(currentSendTime));
        } else {
            // GONE rather than INVISIBLE, so a hidden date header takes no space in the row.
            this.dateText.setVisibility(View.GONE);
        }
        this.timeText.setVisibility(View.VISIBLE);
        this.timeText.setText(DateUtil.formatTime(currentSendTime));
    }
}
