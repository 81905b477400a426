/*
 * Holds the tokens and user that a registration returns, bound by Gson and parceled so it can pass
 * between components. The four token strings go first, then the user as a nested Parcelable.
 */
package com.dalrario.kwik.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.entity.UserInfo;
import com.google.gson.annotations.SerializedName;

import app.feed.response.RegisterUserResponseCreator;

public class RegisterUserResponse implements Parcelable {
    public static final Parcelable.Creator<RegisterUserResponse> CREATOR = new RegisterUserResponseCreator();

    @SerializedName("kwaigo.api_st")
    public String mServiceToken;
    @SerializedName("passToken")
    public String mRefreshToken;
    @SerializedName("kwaigo.api_client_salt")
    public String mTokenSecurity;
    @SerializedName("sid")
    public String mSid;
    @SerializedName("user")
    public UserInfo mUserInfo;

    /**
     * Reads in writeToParcel's order. The user needs UserInfo's class loader to be found, and it
     * comes back null when a null user was written.
     */
    public RegisterUserResponse(Parcel in) {
        mServiceToken = in.readString();
        mRefreshToken = in.readString();
        mTokenSecurity = in.readString();
        mSid = in.readString();
        mUserInfo = in.readParcelable(UserInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mServiceToken);
        dest.writeString(mRefreshToken);
        dest.writeString(mTokenSecurity);
        dest.writeString(mSid);
        dest.writeParcelable(mUserInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
