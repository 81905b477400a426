/*
 * Holds recommended users together with contact upload data and two display flags. Although a
 * prsid is carried, hasMore is always false, so the list is treated as one page.
 */
package app.feed.response;

import app.feed.model.UserWorks;
import app.feed.paging.PagedList;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecommendUserResponse implements PagedList<UserWorks> {

	@SerializedName("prsid")
	public String mPrsid;
	@SerializedName("users")
	public List<UserWorks> mRecommendUsers;

	@SerializedName("contactsUploaded")
	public boolean mContactsUploaded;

	@SerializedName("contactsFriendsCount")
	public int mContactsFriendsCount;

	// 是否允许点击头像进入个人详情页，默认为true
	@SerializedName("avatarClickable")
	public boolean mAvatarClickable = true;

	// 是否展示刷新按钮，默认为true
	@SerializedName("refreshVisible")
	public boolean mRefreshVisible = true;

	@Override
	public List<UserWorks> getItems() {
		return mRecommendUsers;
	}

	@Override
	public boolean hasMore() {
		return false;
	}
}
