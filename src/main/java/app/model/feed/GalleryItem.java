/*
 * Gson maps the JSON keys authorIcon and cover onto these two string fields.
 */
package app.model.feed;

import com.google.gson.annotations.SerializedName;

public class GalleryItem {
    @SerializedName("authorIcon")
    public String mAuthorIcon;
    @SerializedName("cover")
    public String mCover;
}
