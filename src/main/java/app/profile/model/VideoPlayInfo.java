/*
 * Immutable holder for a video, an index and a timestamp, all set once in the constructor.
 */
package app.profile.model;

import com.dalrario.kwik.model.Video;

public final class VideoPlayInfo {
  public final Video video;
  public final int index;
  public final long timestamp;

  public VideoPlayInfo(Video video, int index, long timestamp) {
    this.video = video;
    this.index = index;
    this.timestamp = timestamp;
  }
}
