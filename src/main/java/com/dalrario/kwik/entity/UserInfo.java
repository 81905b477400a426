/*
 * Holds a user profile as delivered in JSON, mapped by Gson through the SerializedName keys and
 * parceled for transfer. The three URL lists and the extra-info object start non-null, so a
 * response missing those keys still yields empty lists and a default UserExtraInfo. writeToParcel
 * and UserInfo(Parcel) must keep one shared field order, which differs from the declaration order.
 */
package com.dalrario.kwik.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.CDNUrl;

import com.google.gson.annotations.SerializedName;
import app.common.model.entity.UserInfoCreator;

import java.util.ArrayList;
import java.util.List;

public class UserInfo implements Parcelable {

    public static final Parcelable.Creator<UserInfo> CREATOR = new UserInfoCreator();
    @SerializedName("user_sex")
    public String mSex;
    @SerializedName("user_profile_bg_url")
    public String mProfileBgUrl;
    @SerializedName("user_id")
    public String mId;
    @SerializedName("user_name")
    public String mName;
    @SerializedName("verified")
    public boolean mIsVerified;
    @SerializedName("isDefaultHead")
    public boolean mIsDefaultHead;
    @SerializedName("user_text")
    public String mText;
    @SerializedName("headurl")
    public String mHeadUrl;
    @SerializedName("headurls")
    public List<CDNUrl> mHeadUrls = new ArrayList();
    @SerializedName("user_profile_bg_urls")
    public List<CDNUrl> mProfileBgUrls = new ArrayList();
    /**
     * Starts as a new UserExtraInfo whose assistant type, hot-like and hot-click values are -1
     * until JSON or a Parcel supplies others.
     */
    @SerializedName("extra")
    public UserExtraInfo mExtraInfo = new UserExtraInfo();
    @SerializedName("verified_url")
    public String mVerifiedUrl;
    @SerializedName("ban_text")
    public String mBanText;
    @SerializedName("user_banned")
    public boolean mUserBanned;
    @SerializedName("ban_reason")
    public String mBanReason;
    @SerializedName("ban_disallow_appeal")
    public boolean mBanDisallowAppeal;
    @SerializedName("ban_type")
    public int mBanType;
    @SerializedName("kwaiId")
    public String mKwaiId;
    @SerializedName("bigHeadUrls")
    public List<CDNUrl> mBigHeadUrls = new ArrayList<>();
    @SerializedName("verifiedDetail")
    public UserVerifiedDetail mVerifiedDetail;
    @SerializedName("grade")
    public int mGrade;
    @SerializedName("isBlocked")
    public boolean mIsBlocked;


    public UserInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the order that UserInfo(Parcel) reads. mText is written after the two URL
        // lists even though it is declared before them, and the reader follows the written order.
        dest.writeString(this.mSex);
        dest.writeString(this.mProfileBgUrl);
        dest.writeString(this.mId);
        dest.writeString(this.mName);
        dest.writeByte(this.mIsVerified ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsDefaultHead ? (byte) 1 : (byte) 0);
        dest.writeString(this.mHeadUrl);
        // writeTypedList writes a null list as a marker that createTypedArrayList reads back as
        // null, while an empty list comes back as an empty ArrayList. A list therefore stays
        // non-null through a Parcel only if it was non-null when written.
        dest.writeTypedList(this.mHeadUrls);
        dest.writeTypedList(this.mProfileBgUrls);
        dest.writeString(this.mText);
        dest.writeString(this.mVerifiedUrl);
        dest.writeString(this.mBanText);
        dest.writeByte(this.mUserBanned ? (byte) 1 : (byte) 0);
        dest.writeString(this.mBanReason);
        dest.writeByte(this.mBanDisallowAppeal ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mBanType);
        // A null mExtraInfo is written as null and read back as null, replacing the non-null
        // default on the receiving side.
        dest.writeParcelable(this.mExtraInfo, flags);
        dest.writeString(this.mKwaiId);
        dest.writeTypedList(this.mBigHeadUrls);
        dest.writeParcelable(this.mVerifiedDetail, flags);
        dest.writeInt(mGrade);
        dest.writeByte(this.mIsBlocked ? (byte) 1 : (byte) 0);
    }

    /**
     * The list and extra-info defaults from the field initializers are all replaced by the reads
     * below.
     */
    public UserInfo(Parcel in) {
        this.mSex = in.readString();
        this.mProfileBgUrl = in.readString();
        this.mId = in.readString();
        this.mName = in.readString();
        this.mIsVerified = in.readByte() != 0;
        this.mIsDefaultHead = in.readByte() != 0;
        this.mHeadUrl = in.readString();
        this.mHeadUrls = in.createTypedArrayList(CDNUrl.CREATOR);
        this.mProfileBgUrls = in.createTypedArrayList(CDNUrl.CREATOR);
        this.mText = in.readString();
        this.mVerifiedUrl = in.readString();
        this.mBanText = in.readString();
        this.mUserBanned = in.readByte() != 0;
        this.mBanReason = in.readString();
        this.mBanDisallowAppeal = in.readByte() != 0;
        this.mBanType = in.readInt();
        this.mExtraInfo = in.readParcelable(UserExtraInfo.class.getClassLoader());
        this.mKwaiId = in.readString();
        this.mBigHeadUrls = in.createTypedArrayList(CDNUrl.CREATOR);
        this.mVerifiedDetail = in.readParcelable(UserVerifiedDetail.class.getClassLoader());
        this.mGrade = in.readInt();
        // Gives the same result as != 0: any non-zero byte means blocked.
        this.mIsBlocked = in.readByte() == 0 ? false : true;
    }
}
