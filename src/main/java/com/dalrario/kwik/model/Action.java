/*
 * Holds an action parsed by Gson and carries it between components as a Parcelable. The parcel
 * holds the type as its enum ordinal (-1 for null), then the url, then the echo string, and the
 * Parcel constructor reads them back in that order.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A server-given action: report to a url, open a page, or call back into a web page.
 */
public class Action implements Parcelable {
  @SerializedName(value = "type")
  public ActionType mActionType;

  @SerializedName(value = "url")
  public String mUrl;

  @SerializedName(value = "echo")
  public String mEcho;

  public static final Creator<Action> CREATOR = new Creator<Action>() {
    @Override
    public Action createFromParcel(Parcel in) {
      return new Action(in);
    }

    @Override
    public Action[] newArray(int size) {
      return new Action[size];
    }
  };

  public Action(Parcel in) {
    int type = in.readInt();
    // The ordinal indexes ActionType.values(), so 2 reads back as INNER_REDIRECT, and an ordinal
    // past the last constant throws ArrayIndexOutOfBoundsException.
    this.mActionType = type < 0 ? null : ActionType.values()[type];
    this.mUrl = in.readString();
    this.mEcho = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.mActionType == null ? -1 : this.mActionType.ordinal());
    dest.writeString(this.mUrl);
    dest.writeString(this.mEcho);
  }
}
