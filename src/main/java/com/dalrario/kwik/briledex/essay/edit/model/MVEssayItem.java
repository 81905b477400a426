package com.dalrario.kwik.briledex.essay.edit.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import essay.edit.data.EssayItemCreator;


/**
 * One line of an MV essay: its text and the most characters the template's text box holds.
 */
public class MVEssayItem implements Parcelable {
  public static final Parcelable.Creator<MVEssayItem> CREATOR = new EssayItemCreator();

  @SerializedName("text")
  public String mText;

  @SerializedName("length")
  public int mLength;

  public MVEssayItem(String text, int length) {
    mText = text;
    mLength = length;
  }

  public MVEssayItem(Parcel source) {
    mText = source.readString();
    mLength = source.readInt();
  }

  /** Items are equal by text and length, so an edit page's copies compare with the project's own. */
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

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(mText);
    dest.writeInt(mLength);
  }
}
