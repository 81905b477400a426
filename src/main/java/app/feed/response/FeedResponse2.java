package app.feed.response;

import com.google.gson.annotations.SerializedName;
import com.dalrario.kwik.model.Feed;

import java.util.List;

/**
 * A page of feeds as the feed endpoints return it.
 */
public class FeedResponse2 extends PagedResponse<Feed> {

  @SerializedName("feeds")
  public List<Feed> mFeeds;

  @SerializedName("llsid")
  public String mLlsid;

  @SerializedName("city")
  public String mCity;

  @Override
  public List<Feed> getItems() {
    return mFeeds;
  }
}
