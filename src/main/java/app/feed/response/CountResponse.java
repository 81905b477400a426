package app.feed.response;

import com.google.gson.annotations.SerializedName;

/**
 * Adds "result" and "count" to a page of feeds; both are 0 when absent.
 */
public class CountResponse extends FeedResponse2 {
	@SerializedName("result")
	public int mResultCode;

	@SerializedName("count")
	public int mCount;
}
