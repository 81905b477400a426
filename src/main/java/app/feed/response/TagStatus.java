/*
 * Reports two flags about a tag; isTagExists reads only the "exist" flag.
 */
package app.feed.response;

import com.google.gson.annotations.SerializedName;

public class TagStatus {

	@SerializedName("legal")
	public boolean mLegal;

	@SerializedName("exist")
	public boolean mTagExists;

  public boolean isTagExists() {
    return mTagExists;
  }
}
