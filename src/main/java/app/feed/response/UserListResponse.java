/*
 * Holds users from the "users" key, plus the ussid; paging uses the inherited cursor check.
 */
package app.feed.response;

import com.google.gson.annotations.SerializedName;
import com.dalrario.kwik.entity.QUser;

import java.util.List;

public class UserListResponse extends PagedResponse<QUser> {

	@SerializedName("users")
	public List<QUser> mUsers;

	@SerializedName("ussid")
	public String mUssid;

  @Override
  public List<QUser> getItems() {
    return mUsers;
  }
}
