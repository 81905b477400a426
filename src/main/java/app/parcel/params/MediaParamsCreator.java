/*
 * Rebuilds MediaParams from a Parcel through its Parcel constructor, and allocates null-filled
 * MediaParams arrays of the requested size.
 */
package app.parcel.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.module.impl.edit.params.MediaParams;

public final class MediaParamsCreator implements Parcelable.Creator<MediaParams> {
    @Override
    public MediaParams createFromParcel(Parcel source) {
        return new MediaParams(source);
    }

    @Override
    public MediaParams[] newArray(int size) {
        return new MediaParams[size];
    }
}
