package app.feed.model;

import f.g.f.a.c_2;

/**
 * Model for guide info.
 */
public class GuideInfo {
  /** Id. */
  @c_2("guideId")
  public String mId;

  /** Guide code. */
  @c_2("guideCode")
  public int mGuideCode;

  /** Icon url. */
  @c_2("iconUrl")
  public String mIcon;

  /** Whether ever guided. */
  @c_2("isGuided")
  public boolean mIsGuided;

  /** Updated time. */
  @c_2("updateTime")
  public long mUpdateTime;
}
