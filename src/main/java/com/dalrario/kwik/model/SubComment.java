/*
 * Holds a list of reply comments together with the paging cursor string the server returns. Gson
 * parses it from JSON, and it is copied through Android parcels.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.feed.model.SubCommentCreator;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubComment implements Parcelable {
  @SerializedName(value = "pcursor")
  public String mCursor;

  @SerializedName(value = "subComments")
  public List<Comment> mComments;

  public static final Creator<SubComment> CREATOR = new SubCommentCreator();

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.mCursor);
    dest.writeTypedList(this.mComments);
  }

  public SubComment(Parcel in) {
    this.mCursor = in.readString();
    // Comment.CREATOR rebuilds each reply. A null list written by writeTypedList comes back as
    // null.
    this.mComments = in.createTypedArrayList(Comment.CREATOR);
  }
}
