/*
 * Shows when a conversation was last updated: the time of day if the update falls on today's date,
 * otherwise the date. The today test compares the two dates formatted as MM/dd/yy, so both sides
 * use the default time zone of SimpleDateFormat.
 */
package app.message.list.item;

import android.text.TextUtils;
import android.widget.TextView;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import com.dalrario.kwik.message.list.pagelist.MessageListInfo;

import java.text.SimpleDateFormat;

public class SendTimePresenter extends BaseViewHolder<MessageListInfo> {
    public TextView timeView;

    @Override
    public void onInitView() {
        super.onInitView();
        timeView = (TextView) getItemView();
    }

    @Override
    public void onBind(MessageListInfo modle, PresenterViewHolder.HolderState state) {
        super.onBind(modle, state);
        timeView.setText(formatTime(modle.mKwaiConversation.getUpdatedTime()));
    }

    public final String formatTime(long time) {
        // Example: an update at 09:15 today shows "09:15". An update on any earlier day shows its
        // MM/dd/yy date instead.
        return isToday(time) ? formatHourMinute(time) : formatDate(time);
    }

    public final boolean isToday(long time) {
        // Dates match when the formatted strings are equal, so the time of day never affects the
        // result.
        return TextUtils.equals(formatDate(time), formatDate(System.currentTimeMillis()));
    }

    public final String formatHourMinute(long time) {
        return new SimpleDateFormat("HH:mm").format(time);
    }

    public final String formatDate(long time) {
        return new SimpleDateFormat("MM/dd/yy").format(time);
    }

}
