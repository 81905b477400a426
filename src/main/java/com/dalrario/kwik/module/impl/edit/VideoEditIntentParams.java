/*
 * Mutable Parcelable request for a video edit Intent, built from either MediaParams or text. The
 * clip range, pass-through params and ReeditInfo are optional and set afterwards.
 */
package com.dalrario.kwik.module.impl.edit;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.module.impl.edit.params.MediaParams;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.dalrario.kwik.module.impl.publish.passthrough.ReeditInfo;

import app.parcel.edit.VideoEditIntentParamsCreator;

public final class VideoEditIntentParams implements Parcelable {

  public MediaParams mediaParams;
  public VideoClipResult clipResult;
  public String text;
  public PassThroughParams passThroughParams;
  public ReeditInfo reeditInfo;

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeParcelable(mediaParams, flags);
    out.writeParcelable(clipResult, flags);
    out.writeString(text);
    out.writeParcelable(passThroughParams, flags);
    out.writeParcelable(reeditInfo, flags);
  }

  public static final Parcelable.Creator<VideoEditIntentParams> CREATOR = new VideoEditIntentParamsCreator();


  /**
   * Reads the five fields in exactly the order writeToParcel writes them, and resolves each nested
   * type with its own class loader.
   */
  public VideoEditIntentParams(Parcel in) {
    this.mediaParams = in.readParcelable(MediaParams.class.getClassLoader());
    this.clipResult = in.readParcelable(VideoClipResult.class.getClassLoader());
    this.text = in.readString();
    this.passThroughParams = in.readParcelable(PassThroughParams.class.getClassLoader());
    this.reeditInfo = in.readParcelable(ReeditInfo.class.getClassLoader());
  }

  /**
   * Sets text to empty rather than null, while the other optional fields stay null.
   */
  public VideoEditIntentParams(MediaParams mediaParams) {
    this.mediaParams = mediaParams;
    this.text = "";
  }

  /**
   * Text-only form. mediaParams is explicitly null, writeParcelable writes that null, and the
   * reader restores it as null.
   */
  public VideoEditIntentParams(String text) {
    this.text = text;
    this.mediaParams = null;
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
