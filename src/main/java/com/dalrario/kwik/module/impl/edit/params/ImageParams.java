/*
 * MediaParams subtype holding an array of image paths, parceled after whatever the superclass
 * writes.
 */
package com.dalrario.kwik.module.impl.edit.params;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.params.ImageParamsCreator;

public final class ImageParams extends com.dalrario.kwik.module.impl.edit.params.MediaParams {
  public final String[] paths;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    super.writeToParcel(out, flags);
    out.writeStringArray(paths);
  }

  public static final Parcelable.Creator<ImageParams> CREATOR = new ImageParamsCreator();

  /**
   * super(in) must run first so the superclass consumes its own fields before createStringArray
   * reads the paths written after them.
   */
  public ImageParams(Parcel in) {
    super(in);
    this.paths = in.createStringArray();
  }

  public ImageParams(String[] paths) {
    this.paths = paths;
  }
}
