package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.feed.model.AtUserResultCreator;

import java.util.List;

/**
 * What the @-user picker hands back: the users picked and, from the share variant, the text.
 */
public class AtUserResult implements Parcelable {
  public List<AtUserInfo> users;

  public String text;

  public static final Creator<AtUserResult> CREATOR = new AtUserResultCreator();

  public AtUserResult() {
  }

  public AtUserResult(Parcel in) {
    this.users = in.createTypedArrayList(AtUserInfo.CREATOR);
    this.text = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeTypedList(this.users);
    dest.writeString(this.text);
  }
}
