/*
 * Immutable Parcelable pairing ImageParams with an extras Bundle. Its only constructor reads from
 * a Parcel in the same order writeToParcel writes.
 */
package com.dalrario.kwik.module.impl.edit;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.module.impl.edit.params.ImageParams;

import app.parcel.edit.ImageEditIntentParamsCreator;

public final class ImageEditIntentParams implements Parcelable {
  public final ImageParams imageParams;
  public final Bundle extras;

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeParcelable(imageParams, flags);
    out.writeBundle(extras);
  }

  public static final Parcelable.Creator<ImageEditIntentParams> CREATOR = new ImageEditIntentParamsCreator();

  public ImageEditIntentParams(Parcel in) {
    // Each read passes the class loader of the type being restored, so the nested Parcelable and
    // the Bundle contents can be instantiated on the receiving side.
    this.imageParams = in.readParcelable(ImageParams.class.getClassLoader());
    this.extras = in.readBundle(ImageEditIntentParams.class.getClassLoader());
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
