/*
 * Shows an official notice's timestamp as a year-month-day hour:minute string.
 */
package app.feed.official.item;

import android.widget.TextView;

import com.dalrario.kwik.R;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.feed.model.OfficialNotice;
import app.util.LocaleFormats;

import java.util.Date;

public class OfficialMessageTimeHolder extends BaseViewHolder<OfficialNotice> {
    public TextView timeView;

    @Override
    public void onInitViews() {
        super.onInitViews();
        this.timeView = (TextView) findView(R.id.official_message_time);
    }

    /**
     * A new formatter is built on each call; the value is taken as epoch milliseconds, as
     * java.util.Date expects, and HH gives a 24-hour clock.
     */
    public String formatTime(long mTime) {
        return LocaleFormats.newSimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(mTime));
    }

    @Override
    public void bind(OfficialNotice officialNotice, PresenterViewHolder.HolderState holderState) {
        super.bind(officialNotice, holderState);
        this.timeView.setText(formatTime(officialNotice.mTime));
    }
}
