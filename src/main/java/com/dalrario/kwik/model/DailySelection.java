/*
 * Holds the daily-selection category of a feed: its name, order, view count and list cursor. All
 * four are kept as strings, including the order and the view count. The object comes from JSON or
 * from a parcel; the parcel holds the four strings in declaration order, and the only declared
 * constructor reads them back the same way.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.feed.model.DailySelectionCreator;
import com.google.gson.annotations.SerializedName;

/**
 * The daily-selection category a feed was picked into, with the cursor of that category's list.
 */
public class DailySelection implements Parcelable {
  @SerializedName(value = "categoryName")
  public String mCategoryName;

  @SerializedName(value = "categoryOrder")
  public String mCategoryOrder;

  @SerializedName(value = "categoryViewCount")
  public String mCategoryViewCount;

  @SerializedName(value = "categoryPcursor")
  public String mCategoryPcursor;

  public static final Creator<DailySelection> CREATOR = new DailySelectionCreator();

  public DailySelection(Parcel in) {
    this.mCategoryName = in.readString();
    this.mCategoryOrder = in.readString();
    this.mCategoryViewCount = in.readString();
    this.mCategoryPcursor = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.mCategoryName);
    dest.writeString(this.mCategoryOrder);
    dest.writeString(this.mCategoryViewCount);
    dest.writeString(this.mCategoryPcursor);
  }
}
