package app.media.list;

import app.feed.response.PagedResponse;
import app.model.feed.GalleryItem;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MediaListResponse extends PagedResponse<GalleryItem> {
    @SerializedName("items")
    public List<GalleryItem> mItems;

    @Override
    public List<GalleryItem> getItems() {
        return mItems;
    }
}
