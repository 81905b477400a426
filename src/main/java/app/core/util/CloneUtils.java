package app.core.util;

import android.os.Parcel;
import android.os.Parcelable;

public final class CloneUtils {

    /** A deep copy made by writing the object to a parcel and reading it back. */
    public static Parcelable copy(Parcelable source) {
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
