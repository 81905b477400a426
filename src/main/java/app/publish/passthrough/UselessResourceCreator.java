/*
 * Parcelable.Creator for UselessResource: createFromParcel hands the Parcel to its Parcel
 * constructor, and newArray allocates an empty array of the requested size.
 */
package app.publish.passthrough;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.module.impl.publish.passthrough.UselessResource;

public final class UselessResourceCreator implements Parcelable.Creator<UselessResource> {
    @Override
    public UselessResource createFromParcel(Parcel source) {
        return new UselessResource(source);
    }

    @Override
    public UselessResource[] newArray(int size) {
        return new UselessResource[size];
    }
}
