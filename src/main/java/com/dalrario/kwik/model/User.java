/*
 * Models a user profile parsed from JSON keys and passed between components through Parcels.
 * Identity rests on mId alone: equals and hashCode use it, and equals also accepts a QUser with
 * the same user id. isSameState is a finer check that adds the follow, pending, blocked and
 * privacy flags, so two objects can be equal yet differ in state. The Parcel constructor mirrors
 * writeToParcel field by field, including the nested OwnerCount and Recommend parcelables.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.model.response.OwnerCount;
import com.dalrario.kwik.model.response.Recommend;

import app.core.common.list.StatefulItem;
import app.core.base.model.UserCreator;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * 用户信息
 */
public class User implements Parcelable, StatefulItem {
    // 用户 id
    @SerializedName("id")
    public String mId;

    // 用户名
    @SerializedName("name")
    public String mName;

    // 用于头像展示
    @SerializedName("head")
    public List<CDNUrl> mAvatarCdnUrls;

    // 性别
    @SerializedName("sex")
    public String mSex;

    // 等级
    @SerializedName("grade")
    public int mGrade;

    // 是否已关注
    @SerializedName("following")
    public boolean mIsFollowed;

    // 是否黑名单
    @SerializedName("isBlocked")
    public boolean mIsBlocked;

    // 是否关注待确认
    @SerializedName("follow_pending")
    public boolean mIsFollowPending;

    // 是否私密隐藏
    @SerializedName("privacy")
    public boolean mIsPrivacy;

    // 描述
    @SerializedName("description")
    public String mDesc;

    @SerializedName("ownerCount")
    public OwnerCount mOwnerCount;

    @SerializedName("recommend")
    public Recommend mRecommend;

    public static final Creator<User> CREATOR = new UserCreator();

    public User() {
    }

    /**
     * Reads fields in writeToParcel's order, which differs from declaration order: the avatar list
     * follows the three relation flags, mIsBlocked follows the list, and mDesc comes last. A new
     * field must be added at the same spot in both methods.
     */
    public User(Parcel in) {
        this.mId = in.readString();
        this.mName = in.readString();
        this.mSex = in.readString();
        this.mGrade = in.readInt();
        this.mIsFollowed = in.readByte() != 0;
        this.mIsFollowPending = in.readByte() != 0;
        this.mIsPrivacy = in.readByte() != 0;
        // Returns null when writeTypedList was given a null list.
        this.mAvatarCdnUrls = in.createTypedArrayList(CDNUrl.CREATOR);
        this.mIsBlocked = in.readByte() != 0;
        // Each nested class's own loader is passed so the concrete parcelable type can be
        // resolved; a null written by writeParcelable reads back as null.
        this.mOwnerCount = in.readParcelable(OwnerCount.class.getClassLoader());
        this.mRecommend = in.readParcelable(Recommend.class.getClassLoader());
        this.mDesc = in.readString();
    }

    @Override
    public boolean isSameState(Object obj) {
        if (obj == null) {
            return false;
        }

        if (!(obj instanceof User)) {
            return false;
        }

        // Only the id and the four relation flags are compared; name, avatar, grade, counts and
        // description are ignored, so a rename alone still reports the same state.
        User user = (User) obj;
        return TextUtils.equals(mId, user.mId)
                && mIsFollowed == user.mIsFollowed
                && mIsFollowPending == user.mIsFollowPending
                && mIsBlocked == user.mIsBlocked
                && mIsPrivacy == user.mIsPrivacy;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof User) {
            User user = (User) o;
            // TextUtils.equals treats two nulls as equal, so two Users that both lack an id
            // compare equal.
            return TextUtils.equals(mId, user.mId);
        } else if (o instanceof QUser) {
            QUser user = (QUser) o;
            // A QUser matches when its getUserId equals this mId; any other type falls back to
            // Object identity below.
            return TextUtils.equals(mId, user.getUserId());
        } else {
            return super.equals(o);
        }
    }

    @Override
    public int hashCode() {
        // Hashes only mId, consistent with equals between Users; a null id hashes to 0.
        return Objects.hashCode(mId);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mId);
        dest.writeString(this.mName);
        dest.writeString(this.mSex);
        dest.writeInt(this.mGrade);
        dest.writeByte((byte) (this.mIsFollowed ? 1 : 0));
        dest.writeByte((byte) (this.mIsFollowPending ? 1 : 0));
        dest.writeByte((byte) (this.mIsPrivacy ? 1 : 0));
        dest.writeTypedList(this.mAvatarCdnUrls);
        dest.writeByte((byte) (this.mIsBlocked ? 1 : 0));
        dest.writeParcelable(this.mOwnerCount, flags);
        dest.writeParcelable(this.mRecommend, flags);
        dest.writeString(mDesc);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
