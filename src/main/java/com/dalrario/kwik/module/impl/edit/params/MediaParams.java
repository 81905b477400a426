package com.dalrario.kwik.module.impl.edit.params;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.params.MediaParamsCreator;

/** The media an edit session starts from; subclasses add their paths. */
public class MediaParams implements Parcelable {

  public static final Parcelable.Creator<MediaParams> CREATOR = new MediaParamsCreator();

  public MediaParams() {
  }

  public MediaParams(Parcel in) {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
  }
}
