/*
 * Gson model of tag counters read from likeCount, photoCount and viewCount; a missing key leaves
 * its int at 0.
 */
package app.tag.model;

import com.google.gson.annotations.SerializedName;

public class TagStats {
    @SerializedName(value = "likeCount")
    public int mLikeCount;
    @SerializedName(value = "photoCount")
    public int mPhotoCount;
    @SerializedName(value = "viewCount")
    public int mViewedCount;
}
