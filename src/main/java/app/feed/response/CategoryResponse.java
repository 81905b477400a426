/*
 * Gson maps the JSON "categories" array onto a list of daily categories.
 */
package app.feed.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryResponse {
  @SerializedName("categories")
  public List<DailyRecommend> mDailyRecommends;
}
