/*
 * Measures the video's dimensions once, at construction, from the file at the path resolved for
 * it, and exposes them through the VideoSize interface. isSupported returns true unconditionally.
 */
package app.detail.video;

import com.dalrario.kwik.model.Video;

import app.photo.cache.VideoFileUtils;
import app.player.size.VideoSize;
import app.util.MediaMetadata;
import app.util.Size2;

public class VideoSizeInfo implements VideoSize {
    public int height;
    public int width;
    public final Video video;

    public VideoSizeInfo(Video video) {
        this.video = video;
        Size2 size2 = MediaMetadata.getMediaSize(VideoFileUtils.getVideoPath(video));
        this.width = size2.width;
        this.height = size2.height;
    }

    // Width and height are reported swapped relative to the measured size.
    @Override
    public int getWidth() {
        return this.height;
    }

    @Override
    public int getHeight() {
        return this.width;
    }

    public boolean isSupported() {
        return true;
    }
}
