/*
 * Reads official notices from the "official_message_list" key; more pages exist only when the
 * inherited pcursor check allows it.
 */
package app.feed.response;

import app.feed.model.OfficialNotice;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OfficialMessageResponse extends PagedResponse<OfficialNotice> {

	@SerializedName("official_message_list")
	public List<OfficialNotice> mOfficialMessages;

	@Override
	public List<OfficialNotice> getItems() {
		return mOfficialMessages;
	}
}
