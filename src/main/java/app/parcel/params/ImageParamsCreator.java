/*
 * Rebuilds ImageParams from a Parcel through its Parcel constructor, and allocates null-filled
 * ImageParams arrays of the requested size.
 */
package app.parcel.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.module.impl.edit.params.ImageParams;

public final class ImageParamsCreator implements Parcelable.Creator<ImageParams> {
    @Override
    public ImageParams createFromParcel(Parcel source) {
        return new ImageParams(source);
    }

    @Override
    public ImageParams[] newArray(int size) {
        return new ImageParams[size];
    }
}
