/*
 * Gson model of a tag detail page that adds fields to FeedResponse. It adds follow, favorite and
 * existence flags for the tag and its author, the author's id, name and avatar, the tag id, the
 * basic tag info and its stats. Gson matches the SerializedName values, not the field names,
 * against the server JSON.
 */
package app.tag.model;

import app.feed.response.FeedResponse;

import com.google.gson.annotations.SerializedName;

public class TagDetail extends FeedResponse {
    @SerializedName(value = "isFollowing")
    public boolean mFollowed;
    @SerializedName(value = "authorExists")
    public boolean mTagAuthorExists;
    @SerializedName(value = "authorHead")
    public String mTagAuthorAvatar;
    @SerializedName(value = "tagAuthorId")
    public String mTagAuthorId;
    @SerializedName(value = "tagAuthorName")
    public String mTagAuthorName;
    @SerializedName(value = "tagExists")
    public boolean mTagExists;
    @SerializedName(value = "isTagFavorited")
    public boolean mTagFavorite;
    @SerializedName(value = "tagId")
    public String mTagId;
    /**
     * The key tag here holds a nested object, while inside TagBasicInfo the same key is a plain
     * string.
     */
    @SerializedName(value = "tag")
    public TagBasicInfo mTagInfo;
    @SerializedName(value = "tagStats")
    public TagStats mTagState;
}
