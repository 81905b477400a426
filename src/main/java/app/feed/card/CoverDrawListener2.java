/*
 * Measures how long a feed cover takes from its final image being set to its first draw, and
 * reports that time once, only for feeds with a non-empty pass-back value.
 */
package app.feed.card;

import android.os.SystemClock;
import android.text.TextUtils;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.Feed;

import app.feed.report.StatLogger;

public class CoverDrawListener2 implements KwaiImageView.DrawListener {
    // region 字段变量
    public final Feed feed;

    public final FeedCoverPresenter2.CoverControllerListener listener;
    /**
     * Elapsed-realtime reading taken when the final image was set; onDrawn subtracts it from the
     * current reading to get the cost.
     */
    public final long startTime;
    // endregion

    public CoverDrawListener2(FeedCoverPresenter2.CoverControllerListener listener, long startTime, Feed feed) {
        this.listener = listener;
        this.startTime = startTime;
        this.feed = feed;
    }

    @Override
    public void onDrawn() {
        // Removing itself first means later redraws of the same view do not log again.
        listener.view.clearDrawListener();
        long costTime = SystemClock.elapsedRealtime() - startTime;
        if (!TextUtils.isEmpty(feed.mPassBack.value)) {
            StatLogger.log(feed, listener.presenter.getPosition(), 804, costTime);
        }
    }
}
