/*
 * Holds a page of feeds from the "photos" key, plus related lists of users, tags and music and a
 * result code. getItems returns only the feeds, and paging follows the inherited pcursor rule.
 */
package app.feed.response;

import com.google.gson.annotations.SerializedName;
import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.entity.TagItem;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Music;

import java.util.List;

public class FeedResponse extends PagedResponse<Feed> {

	@SerializedName("photos")
	public List<Feed> mFeeds;

	@SerializedName("result")
	public int mResultCode;

	@SerializedName("host-name")
	public String mHostName;

	@SerializedName("users")
	public List<QUser> mUsers;

	@SerializedName("ussid")
	public String mUssid;

	@SerializedName("tags")
	public List<TagItem> mTags;

	@SerializedName("music")
	public List<Music> mMusics;

	@Override
	public List<Feed> getItems() {
		return mFeeds;
	}
}
