/*
 * A paged response whose Gson-mapped "items" array of posters is what getItems returns.
 */
package app.poster.draft.list;

import app.feed.response.PagedResponse;
import f.j.d.W.f.PosterInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PosterDraftList extends PagedResponse<PosterInfo> {

    @SerializedName("items")
    public List<PosterInfo> mItems;

    @Override
    public List<PosterInfo> getItems() {
        return mItems;
    }
}
