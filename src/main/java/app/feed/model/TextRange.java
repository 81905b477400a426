/*
 * Gson model marking a start-to-end span of text with a fixed type and an optional AtUserInfo.
 */
package app.feed.model;

import com.dalrario.kwik.model.AtUserInfo;

import com.google.gson.annotations.SerializedName;

public class TextRange implements Cloneable {

  @SerializedName("start")
  public int mStart;

  @SerializedName("end")
  public int mEnd;

  @SerializedName("userInfo")
  public AtUserInfo mUserInfo;

  @SerializedName("type")
  public final int mType;
  public TextRange(int type) {
    mType = type;
  }

  /**
   * Object.clone makes a shallow copy, so mUserInfo stays shared with the original, and any
   * throwable yields null instead of propagating.
   */
  @Override
  public TextRange clone() {
    try {
      TextRange range = (TextRange) super.clone();
      return range;
    } catch (Throwable e) {
      return null;
    }
  }
}
