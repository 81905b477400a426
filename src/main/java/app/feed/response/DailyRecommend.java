package app.feed.response;

import com.google.gson.annotations.SerializedName;

/**
 * One daily-selection category: its id pages the category's feeds.
 */
public class DailyRecommend {
  @SerializedName("id")
  public int mId;

  @SerializedName("name")
  public String mName;

  @SerializedName("coverUrl")
  public String mCoverUrl;
}
