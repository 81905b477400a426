/*
 * Holds the token set that a refresh returns, bound by Gson from the keys shown and parceled as
 * four strings.
 */
package com.dalrario.kwik.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import app.feed.response.RefreshTokenResponseCreator;
import com.google.gson.annotations.SerializedName;

/**
 * New tokens handed out for a refresh token.
 */
public class RefreshTokenResponse implements Parcelable {
  @SerializedName("kwaigo.api_st")
  public String mServiceToken;

  @SerializedName("passToken")
  public String mRefreshToken;

  @SerializedName("kwaigo.api_client_salt")
  public String mTokenSecurity;

  @SerializedName("sid")
  public String mSid;

  public static final Creator<RefreshTokenResponse> CREATOR = new RefreshTokenResponseCreator();

  /**
   * Reads service token, refresh token, token security and sid in writeToParcel's order.
   * Reordering one side alone swaps tokens between fields without any error.
   */
  public RefreshTokenResponse(Parcel in) {
    this.mServiceToken = in.readString();
    this.mRefreshToken = in.readString();
    this.mTokenSecurity = in.readString();
    this.mSid = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.mServiceToken);
    dest.writeString(this.mRefreshToken);
    dest.writeString(this.mTokenSecurity);
    dest.writeString(this.mSid);
  }
}
