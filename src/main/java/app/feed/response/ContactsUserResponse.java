/*
 * Holds a page of users from the "users" key, along with upload flags and friend counts for
 * contacts and QQ. Paging is driven by the inherited pcursor check.
 */
package app.feed.response;

import com.google.gson.annotations.SerializedName;
import com.dalrario.kwik.entity.QUser;

import java.util.List;

public class ContactsUserResponse extends PagedResponse<QUser> {

	@SerializedName("users")
	public List<QUser> mUsers;

	/**
	 * Booleans and counts default to false and 0 when the JSON omits them.
	 */
	@SerializedName("contactsUploaded")
	public boolean mContactsUploaded;

	@SerializedName("qqFriendsUploaded")
	public boolean mQQFriendsUploaded;

	@SerializedName("contactsFriendsCount")
	public int mContactsFriendsCount;

	@SerializedName("qqFriendsCount")
	public int mQQFriendsCount;

  @SerializedName("latest_insert_time")
  public long mLastInsertTime;

  @SerializedName("prsid")
  public String mPrsid;

	@Override
	public List<QUser> getItems() {
		return mUsers;
	}
}
