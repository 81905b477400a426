/*
 * Voice objects are rebuilt from a Parcel by Voice's own constructor; newArray allocates a Voice
 * array of the asked size.
 */
package app.core.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.Voice;

/**
 * Simple parcelable creator for {@link Voice}.
 */
public final class VoiceCreator implements Parcelable.Creator<Voice> {
  @Override
  public Voice createFromParcel(Parcel in) {
    return new Voice(in);
  }

  @Override
  public Voice[] newArray(int size) {
    return new Voice[size];
  }
}
