/*
 * Parcelable creator that rebuilds MVTemplate through its Parcel constructor and makes typed
 * arrays for the framework.
 */
package app.mv.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.module.impl.mv.model.MVTemplate;

public final class MVTemplateCreator implements Parcelable.Creator<MVTemplate> {
  
  @Override
  public MVTemplate createFromParcel(Parcel in) {
    return new MVTemplate(in);
  }

  @Override
  public MVTemplate[] newArray(int size) {
    return new MVTemplate[size];
  }
}
