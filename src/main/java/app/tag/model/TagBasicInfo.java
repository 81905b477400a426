/*
 * Gson model of basic tag info, filled from the JSON keys description, bannerUrls and tag; banner
 * entries stay untyped Objects.
 */
package app.tag.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TagBasicInfo {
    @SerializedName(value = "description")
    public String mDescription;
    @SerializedName(value = "bannerUrls")
    public List<Object> mTagUrls;
    @SerializedName(value = "tag")
    public String mTagName;
}
