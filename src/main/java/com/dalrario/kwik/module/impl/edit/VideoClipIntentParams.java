/*
 * Parcelable request for a clip Intent. It holds required VideoParams, optional pass-through
 * params, an optional VideoClipResult and an enabled flag, all flattened in one fixed field order.
 */
package com.dalrario.kwik.module.impl.edit;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.module.impl.edit.params.VideoParams;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;

import app.parcel.edit.VideoClipIntentParamsCreator;

public final class VideoClipIntentParams implements Parcelable {
  public final VideoParams videoParams;
  public PassThroughParams passThroughParams;
  public VideoClipResult clipResult;
  /**
   * Defaults to true; only the VideoParams constructor keeps this default, because the Parcel
   * constructor overwrites it with the stored byte.
   */
  public boolean enabled = true;

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeParcelable(videoParams, flags);
    out.writeParcelable(passThroughParams, flags);
    out.writeParcelable(clipResult, flags);
    // The flag travels as one byte, 1 for true and 0 for false, and the reader treats any nonzero
    // byte as true.
    out.writeByte((byte) (enabled ? 1 : 0));
  }

  public static final Parcelable.Creator<VideoClipIntentParams> CREATOR = new VideoClipIntentParamsCreator();

  public VideoClipIntentParams(Parcel in) {
    this.videoParams = in.readParcelable(VideoParams.class.getClassLoader());
    this.passThroughParams = in.readParcelable(PassThroughParams.class.getClassLoader());
    this.clipResult = in.readParcelable(VideoClipResult.class.getClassLoader());
    this.enabled = in.readByte() != 0;
  }

  /**
   * passThroughParams and clipResult stay null here; writeParcelable accepts null, and the
   * matching readParcelable calls return null.
   */
  public VideoClipIntentParams(VideoParams videoParams) {
    this.videoParams = videoParams;
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
