/*
 * Parcelable.Creator for ReeditInfo, building instances through the ReeditInfo Parcel constructor
 * and returning empty arrays of the given size from newArray.
 */
package app.publish.passthrough;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.module.impl.publish.passthrough.ReeditInfo;

public final class ReeditInfoCreator implements Parcelable.Creator<ReeditInfo> {
    @Override
    public ReeditInfo createFromParcel(Parcel source) {
        return new ReeditInfo(source);
    }

    @Override
    public ReeditInfo[] newArray(int size) {
        return new ReeditInfo[size];
    }
}
