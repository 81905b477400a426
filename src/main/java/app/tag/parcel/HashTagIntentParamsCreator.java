/*
 * Restores HashTagIntentParams from a Parcel via its Parcel constructor and makes
 * HashTagIntentParams arrays of a requested size, the two hooks Parcelable unmarshalling calls.
 */
package app.tag.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.module.impl.tag.HashTagIntentParams;

public final class HashTagIntentParamsCreator implements Parcelable.Creator<HashTagIntentParams> {
    @Override
    public HashTagIntentParams createFromParcel(Parcel parcel) {
        return new HashTagIntentParams(parcel);
    }

    @Override
    public HashTagIntentParams[] newArray(int size) {
        return new HashTagIntentParams[size];
    }
}
