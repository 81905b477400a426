/*
 * Restores TagSearchIntentParams from a Parcel via its Parcel constructor and makes
 * TagSearchIntentParams arrays of a requested size, the two hooks Parcelable unmarshalling calls.
 */
package app.tag.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.module.impl.tag.TagSearchIntentParams;

public final class TagSearchIntentParamsCreator implements Parcelable.Creator<TagSearchIntentParams> {
    @Override
    public TagSearchIntentParams createFromParcel(Parcel parcel) {
        return new TagSearchIntentParams(parcel);
    }

    @Override
    public TagSearchIntentParams[] newArray(int size) {
        return new TagSearchIntentParams[size];
    }
}
