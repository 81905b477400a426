/*
 * Gson-mapped user profile whose fields take the JSON keys named in their SerializedName
 * annotations. It also has a constructor that builds a placeholder profile from only an id.
 */
package app.entity;

import com.dalrario.kwik.model.CDNUrl;

import com.google.gson.annotations.SerializedName;

public class UserProfile2 {
    @SerializedName("userId")
    public String mId;
    @SerializedName("userName")
    public String mName;

    @SerializedName("gender")
    public String mGender;

    @SerializedName("headUrl")
    public String mHeadUrl;

    @SerializedName("headUrls")
    public CDNUrl[] mHeadUrls;

    @SerializedName("denyMessageFlag")
    public int mDenyMessageFlag;

    @SerializedName("disableSendImage")
    public boolean mDisableSendImage;

    @SerializedName("isBlocked")
    public boolean mIsBlocked;

    @SerializedName("isBlockedByOwner")
    public boolean mIsBlockedByOwner;

    public UserProfile2() {

    }

    /**
     * A null id becomes "0", the name copies the id, and head URLs start as an empty array rather
     * than null, so callers can iterate them without a check.
     */
    public UserProfile2(String id) {
        this.mId = id == null ? "0" : id;
        this.mName = this.mId;
        mHeadUrls = new CDNUrl[0];
    }

}
