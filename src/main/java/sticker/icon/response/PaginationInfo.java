package sticker.icon.response;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped paging fields. GiphyResponse.hasMore compares offset plus count with total_count.
 */
public final class PaginationInfo {
	@SerializedName("count")
	public int mCount;

	@SerializedName("offset")
	public int mOffset;

	@SerializedName("total_count")
	public int mTotalCount;
}
