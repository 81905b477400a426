/*
 * Holds an immutable draft reference made of an id and a media type, which Gson serializes under
 * the keys id and media_type and which can also be passed as a Parcel. writeToParcel writes the
 * string and then the int, so the Parcel constructor must read them back in that same order.
 */
package com.dalrario.kwik.draft.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.draft.model.DraftCreator;

public final class Draft implements Parcelable {
  @SerializedName("id")
  public final String mId;

  @SerializedName("media_type")
  public final int mMediaType;

  public Draft(String id, int mediaType) {
    mId = id;
    mMediaType = mediaType;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.mId);
    dest.writeInt(this.mMediaType);
  }

  public static final Parcelable.Creator<Draft> CREATOR = new DraftCreator();

  public Draft(Parcel in) {
    this.mId = in.readString();
    this.mMediaType = in.readInt();
  }
}
