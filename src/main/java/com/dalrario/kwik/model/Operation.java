/*
 * Carries one operation entry from JSON: type, copy text, tag name and id, and a message group. It
 * is also copied through Android parcels.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.core.model.OperationCreator;
import com.google.gson.annotations.SerializedName;

public final class Operation implements Parcelable {
  @SerializedName(value = "type")
  public String mType;
  @SerializedName(value = "copywriting")
  public String mCopyWriting;
  @SerializedName(value = "tag_name")
  public String mTagName;
  @SerializedName(value = "tag_id")
  public String mTagID;
  @SerializedName(value = "messageGroup")
  public MessageGroupInfo mMessageGroup;

  public static final Creator<Operation> CREATOR = new OperationCreator();

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The four strings go out in a fixed order that the Parcel constructor reads back.
    // mMessageGroup is not written, so a parceled copy holds null for it.
    dest.writeString(this.mType);
    dest.writeString(this.mCopyWriting);
    dest.writeString(this.mTagName);
    dest.writeString(this.mTagID);
  }

  /**
   * Must stay in step with writeToParcel, so adding a parceled field means changing both.
   */
  public Operation(Parcel in) {
    this.mType = in.readString();
    this.mCopyWriting = in.readString();
    this.mTagName = in.readString();
    this.mTagID = in.readString();
  }
}
