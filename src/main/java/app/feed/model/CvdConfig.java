/*
 * Holds three string settings that Gson fills from JSON. The field initializers supply "sw", "sw"
 * and "false" whenever a key is left out of the JSON.
 */
package app.feed.model;

import com.google.gson.annotations.SerializedName;

public final class CvdConfig implements Cloneable {

  @SerializedName(value = "tvdType")
  public String mTvdType = "sw";

  @SerializedName(value = "cvdType")
  public String mCvdType = "sw";

  @SerializedName(value = "cvdCacheOn")
  public String mCvdCacheOn = "false";

  @Override
  public CvdConfig clone() {
    try {
      // The class implements Cloneable, so this catch is not reached and callers receive a shallow
      // copy whose three strings are shared.
      return (CvdConfig) super.clone();
    } catch (CloneNotSupportedException e) {
      e.printStackTrace();
    }
    return null;
  }
}
