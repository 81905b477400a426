/*
 * Returns search suggestions from "sugList" as a single page, along with the result code and host
 * name. hasMore is always false.
 */
package app.feed.response;

import app.feed.paging.Pageable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchSuggestResponse implements Pageable<String> {

	@SerializedName("sugList")
	public List<String> mKeywords;

	@SerializedName("result")
	public int mResultCode;

	@SerializedName("host-name")
	public String mHostName;

	@Override
	public List<String> getItems() {
		return mKeywords;
	}

	@Override
	public boolean hasMore() {
		return false;
	}
}
