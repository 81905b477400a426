/*
 * Times and reports how long a feed cover took to appear on screen, then hands off to the
 * presenter's cover-show logging. The cover image listener creates it with the time the final
 * image was set, and it is fired on the view's next draw.
 */
package app.feed.item.actions;

import android.os.SystemClock;
import android.text.TextUtils;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.Feed;

import app.feed.report.StatLogger;

/**
 * Registered as the image view's draw callback once the final cover image is set; it holds the
 * moment that happened and the feed being shown then.
 */
public class CoverDrawListener implements KwaiImageView.DrawListener {
    public final SingleFeedCoverPresenter.CoverImageListener owner;

    public final long startTime;
    public final Feed feed;

    public CoverDrawListener(SingleFeedCoverPresenter.CoverImageListener owner, long startTime, Feed feed) {
        this.owner = owner;
        this.startTime = startTime;
        this.feed = feed;
    }

    @Override
    public void onDrawn() {
        // Clears itself first so the timing and the show log run for only one draw.
        owner.view.clearDrawListener();

        // Milliseconds between image set and first draw, e.g. set at 1000 and drawn at 1250 gives
        // 250.
        long useTime = SystemClock.elapsedRealtime() - startTime;
        // The timing is only reported for feeds that carry a non-empty pass-back value.
        if (!TextUtils.isEmpty(feed.mPassBack.value)) {
            StatLogger.log(feed, owner.getPresenter().getHolderState().getAdapterPosition(), 804, useTime);
        }

        SingleFeedCoverPresenter presenter = owner.getPresenter();
        // Uses the feed bound now, which may differ from the stored feed if the holder was
        // rebound.
        SingleFeedCoverPresenter.dispatchCoverShow(presenter, (Feed) SingleFeedCoverPresenter.boundFeed(presenter));
    }
}
