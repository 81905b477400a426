/*
 * Exposes banners read by Gson from the "ads" key as one page; hasMore is always false, so callers
 * never request more.
 */
package app.feed.response;

import app.feed.model.BannerInfo;
import app.feed.paging.Pageable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BannerResponse implements Pageable<BannerInfo> {

	@SerializedName("ads")
	public List<BannerInfo> mBanners;

	@Override
	public List<BannerInfo> getItems() {
		return mBanners;
	}

	@Override
	public boolean hasMore() {
		return false;
	}
}
