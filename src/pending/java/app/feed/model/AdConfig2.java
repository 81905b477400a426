package app.feed.model;

import f.g.f.a.c_2;

/**
 * json model for ad config2.
 */
public class AdConfig2 {
  /** config id. */
  @c_2("configId")
  public int mConfigId;

  /** ad unit id. */
  @c_2("client_unit_id")
  public String mAdUnitId;

  /** max ad number. */
  @c_2("max_ad_number")
  public int mMaxAdNumber;

  /** first index. */
  @c_2("first_index")
  public int mFirstIndex;

  /** min shown interval. */
  @c_2("min_interval")
  public int mInterval;

  /** dynamic index. */
  @c_2("dynamic_index")
  public int mInsertIndexOffset;
}
