/*
 * Parcelable holder for a cursor, a limit and a keyword. writeToParcel and the Parcel constructor
 * must keep the same field order so that a round trip restores each value.
 */
package com.dalrario.kwik.module.impl.atuser;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.atuser.AtUserParamsCreator;

public class AtUserParams implements Parcelable {

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeInt(cursor);
    out.writeInt(limit);
    out.writeString(keyword);
  }

  public static final Parcelable.Creator<AtUserParams> CREATOR = new AtUserParamsCreator();

  public int cursor;
  public int limit;
  public String keyword;

  /**
   * Only limit is set here, so cursor stays 0 and keyword stays null until assigned.
   */
  public AtUserParams(int limit) {
    this.limit = limit;
  }

  /**
   * Reads cursor, limit and keyword in exactly the order writeToParcel wrote them; changing one
   * side alone shifts every later read.
   */
  public AtUserParams(Parcel in) {
    this.cursor = in.readInt();
    this.limit = in.readInt();
    this.keyword = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
