/*
 * Callback for a change to one Video and for a changed list of videos.
 */
package f.j.d.video.media.listener;

import com.dalrario.kwik.model.Video;

import java.util.List;

public interface VideoListener {
    void onVideoChanged(Video video);

    void onVideosChanged(List<Video> videos);
}
