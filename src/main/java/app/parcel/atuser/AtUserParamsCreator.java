/*
 * Rebuilds AtUserParams from a Parcel by handing the Parcel to its Parcel constructor, and
 * allocates empty typed arrays of the requested size.
 */
package app.parcel.atuser;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.module.impl.atuser.AtUserParams;

public final class AtUserParamsCreator implements Parcelable.Creator<AtUserParams> {
    @Override
    public AtUserParams createFromParcel(Parcel source) {
        return new AtUserParams(source);
    }

    @Override
    public AtUserParams[] newArray(int size) {
        return new AtUserParams[size];
    }
}
