/*
 * Gson maps the JSON key owner_info to one nested object, whose fields each take the key in their
 * @SerializedName; any key missing from the JSON leaves its field null.
 */
package app.common.model.feed.response;

import com.google.gson.annotations.SerializedName;

/**
 * A response carrying the profile owner's basic info, which QUser.updateFromOwnerInfo copies in.
 */
public class CallableRunner {
  @SerializedName("owner_info")
  public OwnerInfo mOwnerInfo;

  public static class OwnerInfo {
    /**
     * The id is kept as a String, like every other field here.
     */
    @SerializedName("owner_id")
    public String mOwnerId;

    @SerializedName("owner_name")
    public String mOwnerName;

    @SerializedName("owner_sex")
    public String mOwnerSex;

    @SerializedName("owner_head")
    public String mOwnerHead;

    @SerializedName("user_text")
    public String mUserText;

    @SerializedName("user_profile_bg_url")
    public String mUserProfileBgUrl;
  }
}
