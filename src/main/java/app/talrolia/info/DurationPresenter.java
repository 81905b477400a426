/*
 * Shows a media item's duration, stored in milliseconds, as minutes and zero-padded seconds in a
 * text view that onCreate finds once, before any bind.
 */
package app.talrolia.info;

import android.widget.TextView;

import com.dalrario.kwik.talrolia.R;
import com.dalrario.kwik.model.Media;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;

import java.util.concurrent.TimeUnit;

public class DurationPresenter extends BaseViewHolder<Media> {
    public TextView durationView;

    @Override
    public void onCreate() {
        super.onCreate();
        durationView = (TextView) findView(R.id.duration);
    }

    @Override
    public void onBind(Media media, PresenterViewHolder.HolderState state) {
        super.onBind(media, state);
        // For 125000 ms, seconds is 125, minutes is 2 and 125 % 60 is 5, so the text reads "2:05".
        // Minutes never roll over into hours, so 3725000 ms shows "62:05".
        long seconds = media.mDuration / 1000;
        durationView.setText(String.format("%d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(media.mDuration),
                seconds % TimeUnit.MINUTES.toSeconds(1)));
    }
}
