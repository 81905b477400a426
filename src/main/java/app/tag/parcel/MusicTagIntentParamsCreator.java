/*
 * Restores MusicTagIntentParams from a Parcel via its Parcel constructor and makes
 * MusicTagIntentParams arrays of a requested size, the two hooks Parcelable unmarshalling calls.
 */
package app.tag.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.module.impl.tag.MusicTagIntentParams;

public final class MusicTagIntentParamsCreator implements Parcelable.Creator<MusicTagIntentParams> {
    @Override
    public MusicTagIntentParams createFromParcel(Parcel parcel) {
        return new MusicTagIntentParams(parcel);
    }

    @Override
    public MusicTagIntentParams[] newArray(int size) {
        return new MusicTagIntentParams[size];
    }
}
