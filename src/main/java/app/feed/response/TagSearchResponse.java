/*
 * Returns tags matched by a search as one page; hasMore is always false, so only the first
 * response is used.
 */
package app.feed.response;

import com.google.gson.annotations.SerializedName;
import com.dalrario.kwik.entity.TagItem;

import app.feed.paging.Pageable;

import java.util.List;

public class TagSearchResponse implements Pageable<TagItem> {

	@SerializedName("ussid")
	public String mUssid;

	@SerializedName("tags")
	public List<TagItem> mTags;

	/**
	 * A no-argument constructor lets Gson create the instance before filling the fields.
	 */
	public TagSearchResponse() {

	}

	@Override
	public List<TagItem> getItems() {
		return mTags;
	}

	@Override
	public boolean hasMore() {
		return false;
	}
}
