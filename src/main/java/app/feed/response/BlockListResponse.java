/*
 * Reads blocked users from the "blockedRecord" key; whether more pages exist comes from the
 * pcursor check inherited from PagedResponse.
 */
package app.feed.response;

import app.feed.model.UserBlockInfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BlockListResponse extends PagedResponse<UserBlockInfo> {

	@SerializedName("blockedRecord")
	public List<UserBlockInfo> mBlockUsers;

	@Override
	public List<UserBlockInfo> getItems() {
		return mBlockUsers;
	}
}
