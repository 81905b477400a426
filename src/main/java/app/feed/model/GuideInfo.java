package app.feed.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model for guide info.
 */
public class GuideInfo {
  /** Id. */
  @SerializedName("guideId")
  public String mId;

  /** Guide code. */
  @SerializedName("guideCode")
  public int mGuideCode;

  /** Icon url. */
  @SerializedName("iconUrl")
  public String mIcon;

  /** Whether ever guided. */
  @SerializedName("isGuided")
  public boolean mIsGuided;

  /** Updated time. */
  @SerializedName("updateTime")
  public long mUpdateTime;
}
