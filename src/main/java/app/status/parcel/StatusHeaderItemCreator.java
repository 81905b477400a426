/*
 * Restores a StatusHeaderItem from a Parcel through its Parcel constructor and creates
 * StatusHeaderItem arrays of the requested size for Parcelable reading.
 */
package app.status.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.module.impl.status.StatusHeaderItem;

public final class StatusHeaderItemCreator implements Parcelable.Creator<StatusHeaderItem> {
    @Override
    public StatusHeaderItem createFromParcel(Parcel parcel) {
        return new StatusHeaderItem(parcel);
    }

    @Override
    public StatusHeaderItem[] newArray(int size) {
        return new StatusHeaderItem[size];
    }
}
