/*
 * Parcelable creator for MusicTagResponse: it rebuilds an instance by handing the Parcel to the
 * MusicTagResponse Parcel constructor, and allocates arrays of the requested size.
 */
package app.tag.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.tag.model.MusicTagResponse;

public final class MusicTagResponseCreator implements Parcelable.Creator<MusicTagResponse> {
    @Override
    public MusicTagResponse createFromParcel(Parcel source) {
        return new MusicTagResponse(source);
    }

    @Override
    public MusicTagResponse[] newArray(int size) {
        // Java fills the new array with nulls.
        return new MusicTagResponse[size];
    }
}
