/*
 * Maps the JSON array fols into mUsers and returns it as the page items for the paging base class.
 */
package app.atuser.response;

import com.dalrario.kwik.model.AtUserInfo;

import com.google.gson.annotations.SerializedName;

import app.feed.response.PagedResponse;

import java.util.List;

public class AtUserListResponse extends PagedResponse<AtUserInfo> {
  @SerializedName("fols")
  public List<AtUserInfo> mUsers;

  @Override
  public List<AtUserInfo> getItems(){
    return mUsers;
  }
}
