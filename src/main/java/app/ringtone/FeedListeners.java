package app.ringtone;

import com.dalrario.kwik.model.Feed;

/**
 * Holds a single helper that does nothing with either argument.
 */
public final class FeedListeners {

    /** Empty callback for a download listener. */
    public static void noop(RingtoneDownloadManager.Listener l, Feed f) {
    }

}
