package app.feed.model;

import com.dalrario.kwik.model.CDNUrl;

import java.util.List;

import f.g.f.a.c_2;

/** Model for play info. */
public final class PlayInfo {
  /**
   * Model for representation.
   */
  public static final class Representation {

    /** With watermark or not. */
    @c_2("withWatermark")
    public boolean mWithWatermark;

    /** height. */
    @c_2("height")
    public int mHeight;

    /** width. */
    @c_2("width")
    public int mWidth;

    /** CDN urls. */
    @c_2("urls")
    public List<CDNUrl> mUrls;

    /** preloadSize. */
    @c_2("preloadSize")
    public long mPreloadSize;

    /** maxBitrate. */
    @c_2("maxBitrate")
    public int mMaxBitrate;

    /** avgBitrate. */
    @c_2("avgBitrate")
    public int mAvgBitrate;
  }

  /** Duration. */
  @c_2("duration")
  public int mDuration;

  /** representation. */
  @c_2("representation")
  public List<Representation> mRepresentation;
}
