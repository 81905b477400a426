package app.feed.model;

import android.text.TextUtils;

import java.util.Objects;

import f.g.f.a.c_2;

public class SearchQuery {
  @c_2("queryType")
  public String mType;

  @c_2("status")
  public int mStatus;

  @c_2("keyword")
  public String mKeyword;

  /**
   * Compares status, keyword and type; a null keyword or type equals only null. hashCode uses the
   * same three.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof SearchQuery)) {
      return false;
    }
    SearchQuery that = (SearchQuery) o;

    return mStatus == that.mStatus
        && TextUtils.equals(mKeyword, that.mKeyword)
        && TextUtils.equals(mType, that.mType);
  }

  @Override
  public int hashCode() {
    return Objects.hash(mKeyword, mType, mStatus);
  }
}
