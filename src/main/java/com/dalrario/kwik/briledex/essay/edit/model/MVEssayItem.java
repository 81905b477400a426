package com.dalrario.kwik.briledex.essay.edit.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import essay.edit.data.EssayItemCreator;

/** One text slot of an MV template: its text and the most characters it takes. */
public class MVEssayItem implements Parcelable {
  public static final Parcelable.Creator<MVEssayItem> CREATOR = new EssayItemCreator();

  public String mText;
  public int mLength;

  public MVEssayItem(String text, int length) {
    mText = text;
    mLength = length;
  }

  public MVEssayItem(Parcel source) {
    mText = source.readString();
    mLength = source.readInt();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(mText);
    dest.writeInt(mLength);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof MVEssayItem)) {
      return false;
    }
    MVEssayItem other = (MVEssayItem) o;
    return mLength == other.mLength && Objects.equals(mText, other.mText);
  }

  @Override
  public int hashCode() {
    return Objects.hash(mText, mLength);
  }
}
