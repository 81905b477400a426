/*
 * MediaParams subtype describing video input: a path array, a single path, a title, a keepAudio
 * flag and optional MusicInfo. All of it is parceled after the superclass fields.
 */
package com.dalrario.kwik.module.impl.edit.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.MusicInfo;

import app.parcel.params.VideoParamsCreator;

public final class VideoParams extends com.dalrario.kwik.module.impl.edit.params.MediaParams {
  public final String[] paths;
  public String title;
  public boolean keepAudio;
  public String path;
  public MusicInfo music;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    super.writeToParcel(out, flags);
    out.writeStringArray(paths);
    out.writeByte((byte) (keepAudio ? 1 : 0));
    out.writeString(path);
    out.writeParcelable(music, flags);
    // title is declared second but written last, and the Parcel constructor also reads it last;
    // the two orders must stay in step.
    out.writeString(title);
  }

  public static final Parcelable.Creator<VideoParams> CREATOR = new VideoParamsCreator();

  public VideoParams(Parcel in) {
    super(in);
    this.paths = in.createStringArray();
    this.keepAudio = in.readByte() != 0;
    this.path = in.readString();
    this.music = in.readParcelable(MusicInfo.class.getClassLoader());
    this.title = in.readString();
  }

  /**
   * Only paths is set here, so title, path and music stay null and keepAudio stays false.
   */
  public VideoParams(String[] paths) {
    this.paths = paths;
  }
}
