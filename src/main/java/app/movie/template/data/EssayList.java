/*
 * Gson-mapped page of essays: the "essays" array becomes the item list that the PagedResponse base
 * reads through getItems.
 */
package app.movie.template.data;

import app.feed.response.PagedResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class EssayList extends PagedResponse<Essay> {

  @SerializedName("essays")
  public List<Essay> mEssays;

  @Override
  public List<Essay> getItems() {
    return mEssays;
  }

}
