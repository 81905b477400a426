/*
 * Process-wide static registry of VideoListener objects. Each notify method hands a loop over the
 * listeners to HandlerUtils.post instead of calling the listeners directly. The copy-on-write list
 * lets listeners be added or removed during a dispatch without disturbing the loop.
 */
package f.j.d.video.media.listener;

import com.dalrario.kwik.model.Video;

import app.util.HandlerUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class VideoListenerRegistry {

    public static CopyOnWriteArrayList<VideoListener> listeners = new CopyOnWriteArrayList<>();

    public static void addListener(VideoListener listener) {
        // Re-adding an already registered listener does nothing.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(VideoListener listener) {
        listeners.remove(listener);
    }

    public static void notifyVideoChanged(final Video video) {
        HandlerUtils.post(
                () -> {
                    for (VideoListener videoListener : listeners) {
                        videoListener.onVideoChanged(video);
                    }
                });
    }

    public static void notifyVideosChanged(List<Video> videos) {

        HandlerUtils.post(
                () -> {
                    for (VideoListener videoListener : listeners) {
                        videoListener.onVideosChanged(videos);
                    }
                });
    }
}
