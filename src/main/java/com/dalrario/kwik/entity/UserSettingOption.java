package com.dalrario.kwik.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.entity.UserSettingOptionCreator;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user's privacy settings as the server keeps them ("deny" flags).
 */
public class UserSettingOption implements Parcelable {
  @SerializedName("privacy_user")
  public boolean isPrivacyUser;

  @SerializedName("download_deny")
  public boolean isDownloadDenied;

  @SerializedName("comment_deny")
  public boolean isCommentDenied;

  @SerializedName("message_deny")
  public boolean isMessageDenied;

  @SerializedName("message_privacy")
  public int mMessagePrivacy;

  public static final Parcelable.Creator<UserSettingOption> CREATOR = new UserSettingOptionCreator();

  public UserSettingOption(Parcel in) {
    this.isPrivacyUser = in.readByte() != 0;
    this.isDownloadDenied = in.readByte() != 0;
    this.isCommentDenied = in.readByte() != 0;
    this.isMessageDenied = in.readByte() != 0;
    this.mMessagePrivacy = in.readInt();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeByte((byte) (this.isPrivacyUser ? 1 : 0));
    dest.writeByte((byte) (this.isDownloadDenied ? 1 : 0));
    dest.writeByte((byte) (this.isCommentDenied ? 1 : 0));
    dest.writeByte((byte) (this.isMessageDenied ? 1 : 0));
    dest.writeInt(this.mMessagePrivacy);
  }
}
