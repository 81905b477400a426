/*
 * Holds tag groups from the "tags" key, plus a host name and llsid. Paging follows the inherited
 * pcursor rule.
 */
package app.feed.response;

import app.feed.model.FeedTagGroup;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TagListResponse extends PagedResponse<FeedTagGroup> {

	@SerializedName("tags")
	public List<FeedTagGroup> mTags;

	@SerializedName("host-name")
	public String mHostName;

	@SerializedName("llsid")
	public String mLlsid;

	@Override
	public List<FeedTagGroup> getItems() {
		return mTags;
	}
}
