package app.feed.model;

import com.google.gson.annotations.SerializedName;

/**
 * json model for ad config2.
 */
public class AdConfig2 {
  /** config id. */
  @SerializedName("configId")
  public int mConfigId;

  /** ad unit id. */
  @SerializedName("client_unit_id")
  public String mAdUnitId;

  /** max ad number. */
  @SerializedName("max_ad_number")
  public int mMaxAdNumber;

  /** first index. */
  @SerializedName("first_index")
  public int mFirstIndex;

  /** min shown interval. */
  @SerializedName("min_interval")
  public int mInterval;

  /** dynamic index. */
  @SerializedName("dynamic_index")
  public int mInsertIndexOffset;
}
