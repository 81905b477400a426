/*
 * Wraps a list of essay items as a paged response. getItems returns that list, which Gson maps
 * under the key items.
 */
package essay.edit.data;

import com.google.gson.annotations.SerializedName;
import com.dalrario.kwik.briledex.essay.edit.model.MVEssayItem;

import app.feed.response.PagedResponse;

import java.util.List;

public class EssayItemList extends PagedResponse<MVEssayItem> {
  @SerializedName("items")
  public final List<MVEssayItem> mEssayEditItems;

  public EssayItemList(List<MVEssayItem> items) {
    mEssayEditItems = items;
  }

  @Override
  public List<MVEssayItem> getItems() {
    return mEssayEditItems;
  }
}
