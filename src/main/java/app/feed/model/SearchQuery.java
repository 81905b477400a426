/*
 * Gson model of a search query, whose type, status and keyword together define equality.
 */
package app.feed.model;

import android.text.TextUtils;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class SearchQuery {
  @SerializedName("queryType")
  public String mType;

  @SerializedName("status")
  public int mStatus;

  @SerializedName("keyword")
  public String mKeyword;

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof SearchQuery)) {
      return false;
    }
    SearchQuery that = (SearchQuery) o;

    // TextUtils.equals treats two nulls as equal, so queries with null keyword and type still
    // match when their status agrees.
    return mStatus == that.mStatus
        && TextUtils.equals(mKeyword, that.mKeyword)
        && TextUtils.equals(mType, that.mType);
  }

  @Override
  public int hashCode() {
    return Objects.hash(mKeyword, mType, mStatus);
  }
}
