package app.feed.response;

import com.dalrario.kwik.model.Tag;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of tags (the followed-tags list).
 */
public class ListResponse extends PagedResponse<Tag> {
  @SerializedName("tags")
  public List<Tag> mTags;

  @Override
  public List<Tag> getItems() {
    return mTags;
  }
}
