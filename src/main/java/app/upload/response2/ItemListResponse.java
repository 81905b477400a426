/*
 * Gson target that exposes the JSON "available" string array as one page of items; hasMore always
 * reports false, so paging stops after it.
 */
package app.upload.response2;

import com.google.gson.annotations.SerializedName;

import app.feed.paging.Pageable;

import java.util.List;

public class ItemListResponse implements Pageable<String> {
    @SerializedName("available")
    public List<String> mItems;
    @Override
    public List<String> getItems() {
        return mItems;
    }

    @Override
    public boolean hasMore() {
        return false;
    }
}
