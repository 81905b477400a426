/*
 * Parcelable.Creator for UgcParams, rebuilding instances through the UgcParams Parcel constructor
 * and returning empty arrays of the requested size from newArray.
 */
package app.publish.passthrough;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.module.impl.publish.passthrough.UgcParams;

public final class UgcParamsCreator implements Parcelable.Creator<UgcParams> {
    @Override
    public UgcParams createFromParcel(Parcel source) {
        return new UgcParams(source);
    }

    @Override
    public UgcParams[] newArray(int size) {
        return new UgcParams[size];
    }
}
