/*
 * Reports feed status codes 1, 7, 9 and 8 through the inherited report method, each with code 872.
 * logPlayStart also stores the inherited startTime from the monotonic elapsedRealtime clock before
 * reporting.
 */
package app.detail.logging;

import android.os.SystemClock;

import com.dalrario.kwik.model.Feed;

import app.feed.download.BaseStatLogger;

public class FeedActionLogger extends BaseStatLogger {
    public FeedActionLogger(Feed feed) {
        super(feed);
    }

    public void logPlayStart() {
        this.startTime = SystemClock.elapsedRealtime();
        report(1, 872, "");
    }

    public void logStatusSeven() {
        report(7, 872, "");
    }

    public void logStatusNine() {
        report(9, 872, "");
    }

    public void logCustomStatus(String detail) {
        report(8, 872, detail);
    }
}
