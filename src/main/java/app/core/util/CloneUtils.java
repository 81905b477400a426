package app.core.util;

import android.os.Parcel;
import android.os.Parcelable;

/** Deep copies of parcelable objects, made by writing them to a parcel and reading them back. */
public final class CloneUtils {

  private CloneUtils() {
  }

  public static <T extends Parcelable> T copy(T source) {
    Parcel parcel = Parcel.obtain();
    try {
      parcel.writeParcelable(source, 0);
      parcel.setDataPosition(0);
      return parcel.readParcelable(source.getClass().getClassLoader());
    } finally {
      parcel.recycle();
    }
  }
}
