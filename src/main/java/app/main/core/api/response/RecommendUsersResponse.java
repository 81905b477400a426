package app.main.core.api.response;

import com.dalrario.kwik.model.NewRecommendUser;
import com.google.gson.annotations.SerializedName;

import app.feed.response.PagedResponse;

import java.util.List;

/** A page of recommended users, each with some of their photos. */
public class RecommendUsersResponse extends PagedResponse<NewRecommendUser> {

  @SerializedName("users")
  public List<NewRecommendUser> mUsers;

  @Override
  public List<NewRecommendUser> getItems() {
    return mUsers;
  }
}
