/*
 * Runs when a cover image is drawn. It detaches itself so it fires once, reports how long the
 * image took to appear and logs autoplay for the listener's presenter.
 */
package app.feed.card2;

import android.os.SystemClock;
import android.text.TextUtils;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.Feed;

import app.feed.report.StatLogger;

public class ImageLoadCallback implements KwaiImageView.DrawListener {
    public final FeedCoverPresenter2.CoverImageListener listener;
    public final long startTime;
    public final Feed feed;

    public ImageLoadCallback(FeedCoverPresenter2.CoverImageListener listener,
                             long startTime, Feed feed) {
        this.listener = listener;
        this.startTime = startTime;
        this.feed = feed;
    }

    @Override
    public void onDrawn() {
        listener.imageView.clearDrawListener();
        // startTime must also come from elapsedRealtime, so the difference is in milliseconds and
        // unaffected by wall-clock changes.
        long duration = SystemClock.elapsedRealtime() - startTime;
        // The timing event is logged only for feeds with a non-empty passback value; autoplay is
        // logged either way.
        if (!TextUtils.isEmpty(feed.mPassBack.value)) {
            StatLogger.log(feed, listener.presenter.getHolderState().getAdapterPosition(), 804, duration);
        }
        listener.presenter.logAutoPlay(listener.presenter.getModel());
    }
}
