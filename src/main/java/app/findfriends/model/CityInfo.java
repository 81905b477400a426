/*
 * City model parsed by Gson from cityName, latitude and longitude. Equality and the hash code use
 * only the name, so two entries with the same name but different coordinates count as one. The
 * history list's contains and indexOf calls depend on this.
 */
package app.findfriends.model;

import android.text.TextUtils;

import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;

public class CityInfo {
  @SerializedName("cityName")
  public String mCityName;
  @SerializedName("latitude")
  public String mLatitude;
  @SerializedName("longitude")
  public String mLongitude;

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if (!(obj instanceof CityInfo)) {
      return false;
    } else {
      CityInfo other = (CityInfo)obj;
      // Compare the data members and return accordingly
      if (other == null) {
        return this == other;
      }
      return TextUtils.equals(this.mCityName,other.mCityName);
    }
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(mCityName);
  }
}
