/*
 * Rebuilds FloatWithKeyboardFragment.Arguments from a Parcel by handing it to that class's Parcel
 * constructor, and makes empty typed arrays of the requested size for Parcelable.
 */
package app.sheet;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.app.fragment.FloatWithKeyboardFragment;

public final class ArgumentsCreator implements Parcelable.Creator<FloatWithKeyboardFragment.Arguments> {

  @Override public FloatWithKeyboardFragment.Arguments createFromParcel(Parcel source) {
    return new FloatWithKeyboardFragment.Arguments(source);
  }

  @Override public FloatWithKeyboardFragment.Arguments[] newArray(int size) {
    return new FloatWithKeyboardFragment.Arguments[size];
  }
}
