/*
 * Server reply for the city picker: the detected location city plus popular cities, which also
 * serve as the paged items.
 */
package app.findfriends.model;

import app.feed.response.PagedResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CityListResponse extends PagedResponse<CityInfo> {
  @SerializedName("locationCity")
  public CityInfo mLocationCity;
  @SerializedName("hotCities")
  public List<CityInfo> mCities;

  @Override
  public List<CityInfo> getItems() {
    return mCities;
  }
}
