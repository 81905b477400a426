/*
 * Carries optional per-user extras parsed by Gson from the SerializedName keys and parceled as ten
 * fields in a fixed order.
 */
package com.dalrario.kwik.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import app.entity.UserExtraInfoCreator;

public class UserExtraInfo implements Parcelable {
    public static final Parcelable.Creator<UserExtraInfo> CREATOR = new UserExtraInfoCreator();
    @SerializedName("isWatching")
    public boolean mIsWatching;
    @SerializedName("reason_value")
    public int mRecommendReasonValue;
    @SerializedName("tuhao")
    public boolean mTuhao;
    @SerializedName("receivedZuan")
    public long mReceivedZuan;
    @SerializedName("reason")
    public String mRecommendReason;
    @SerializedName("openUserName")
    public String mOpenUserName;
    @SerializedName("offline")
    public boolean mOffline;
    /**
     * These three -1 defaults survive Gson parsing when their keys are absent. Gson builds the
     * object through the public no-arg constructor and then sets only the keys present in the
     * JSON.
     */
    @SerializedName("assistantType")
    public int mAssistantType = -1;
    @SerializedName("hotLike")
    public int mHotLike = -1;
    @SerializedName("hotClick")
    public int mHotClick = -1;

    public UserExtraInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match UserExtraInfo(Parcel) exactly. Each boolean travels as a 1 or 0
        // byte and is read back as true for any non-zero byte.
        dest.writeByte(this.mIsWatching ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mRecommendReasonValue);
        dest.writeByte(this.mTuhao ? (byte) 1 : (byte) 0);
        dest.writeLong(this.mReceivedZuan);
        dest.writeString(this.mRecommendReason);
        dest.writeString(this.mOpenUserName);
        dest.writeByte(this.mOffline ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mAssistantType);
        dest.writeInt(this.mHotLike);
        dest.writeInt(this.mHotClick);
    }

    /**
     * Every field, including the three with -1 defaults, is replaced by the parceled value, so
     * those defaults apply only to Gson and no-arg construction.
     */
    public UserExtraInfo(Parcel in) {
        this.mIsWatching = in.readByte() != 0;
        this.mRecommendReasonValue = in.readInt();
        this.mTuhao = in.readByte() != 0;
        this.mReceivedZuan = in.readLong();
        this.mRecommendReason = in.readString();
        this.mOpenUserName = in.readString();
        this.mOffline = in.readByte() != 0;
        this.mAssistantType = in.readInt();
        this.mHotLike = in.readInt();
        this.mHotClick = in.readInt();
    }
}
