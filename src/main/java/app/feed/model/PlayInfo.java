package app.feed.model;

import com.dalrario.kwik.model.CDNUrl;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/** Model for play info. */
public final class PlayInfo {
  /**
   * Model for representation.
   */
  public static final class Representation {

    /** With watermark or not. */
    @SerializedName("withWatermark")
    public boolean mWithWatermark;

    /** height. */
    @SerializedName("height")
    public int mHeight;

    /** width. */
    @SerializedName("width")
    public int mWidth;

    /** CDN urls. */
    @SerializedName("urls")
    public List<CDNUrl> mUrls;

    /** preloadSize. */
    @SerializedName("preloadSize")
    public long mPreloadSize;

    /** maxBitrate. */
    @SerializedName("maxBitrate")
    public int mMaxBitrate;

    /** avgBitrate. */
    @SerializedName("avgBitrate")
    public int mAvgBitrate;
  }

  /** Duration. */
  @SerializedName("duration")
  public int mDuration;

  /** representation. */
  @SerializedName("representation")
  public List<Representation> mRepresentation;
}
