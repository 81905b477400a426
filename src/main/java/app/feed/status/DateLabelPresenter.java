/*
 * Shows a feed item's timestamp as a relative day label or as a yyyy-MM-dd date, worked out on
 * each bind by the static formatDate.
 */
package app.feed.status;

import android.widget.TextView;

import com.dalrario.kwik.status.R;

import app.common.ResourceUtils;
import app.feed.model2.FeedItem;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class DateLabelPresenter extends BaseViewHolder<FeedItem> {

    /**
     * One shared formatter that uses the default locale and time zone, used for future timestamps
     * and for anything two or more days old.
     */
    public static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    public TextView dateView;

    public static String formatDate(long timestamp) {
        long now = System.currentTimeMillis();
        // A timestamp later than the current time skips the relative labels and shows the full
        // date.
        if (now < timestamp) {
            return DATE_FORMAT.format(new Date(timestamp));
        }
        // The labels count elapsed 24-hour spans, not calendar days. At 08:00, an item from 23:00
        // the night before is 9 hours old and reads as today.
        long diff = now - timestamp;
        if (diff < TimeUnit.DAYS.toMillis(1)) {
            return ResourceUtils.getFormattedString(R.string.today);
        } else if (diff < TimeUnit.DAYS.toMillis(2)) {
            return ResourceUtils.getFormattedString(R.string.yesterday);
        } else {
            return DATE_FORMAT.format(new Date(timestamp));
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        dateView = (TextView) findViewById(R.id.time);
    }

    @Override
    public void onBind(FeedItem entity, PresenterViewHolder.HolderState holderState) {
        super.onBind(entity, holderState);
        dateView.setText(formatDate(entity.timestamp));
    }

}
