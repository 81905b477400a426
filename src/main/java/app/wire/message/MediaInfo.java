package app.wire.message;

/** Size, length and frame rates of a video, as the trim log reports them. */
public final class MediaInfo extends OpaqueMessage {
  public long duration;
  public int width;
  public int height;
  public float avgFps;
  public float maxFps;
  public float minFps;
}
