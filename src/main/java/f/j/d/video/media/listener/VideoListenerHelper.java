package f.j.d.video.media.listener;

import java.util.List;

public final class VideoListenerHelper {


    /**
     * Does nothing; listener and videos are ignored, so any arguments are accepted.
     */
    public static void onVideosUpdated(VideoListener listener, List videos) {
        // no need to do any thing in default
    }
}
