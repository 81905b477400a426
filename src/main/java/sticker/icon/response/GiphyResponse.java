package sticker.icon.response;

import com.google.gson.annotations.SerializedName;

import app.feed.paging.Pageable;

import java.util.List;

public class GiphyResponse implements Pageable<GiphyItem> {
	@SerializedName("pagination")
	public PaginationInfo mPagination;

	@SerializedName("data")
	public List<GiphyItem> mItems;

	@Override
	public List<GiphyItem> getItems() {
		return mItems;
	}

	@Override
	public boolean hasMore() {
		// No pagination means no more pages. For example, offset 0 and count 25 of total_count 100
		// gives true, and offset 75 and count 25 of 100 gives false.
		return (mPagination != null) && (mPagination.mOffset + mPagination.mCount < mPagination.mTotalCount);
	}
}
