package app.entity;

import com.dalrario.kwik.model.CDNUrl;

import f.g.f.a.c_2;

public class UserProfile2 {
    @c_2("userId")
    public String mId;
    @c_2("userName")
    public String mName;

    @c_2("gender")
    public String mGender;

    @c_2("headUrl")
    public String mHeadUrl;

    @c_2("headUrls")
    public CDNUrl[] mHeadUrls;

    @c_2("denyMessageFlag")
    public int mDenyMessageFlag;

    @c_2("disableSendImage")
    public boolean mDisableSendImage;

    @c_2("isBlocked")
    public boolean mIsBlocked;

    @c_2("isBlockedByOwner")
    public boolean mIsBlockedByOwner;

    public UserProfile2() {

    }

    /**
     * A null id becomes "0". The name defaults to the id, and head URLs default to an empty array
     * rather than null.
     */
    public UserProfile2(String id) {
        this.mId = id == null ? "0" : id;
        this.mName = this.mId;
        mHeadUrls = new CDNUrl[0];
    }

}
