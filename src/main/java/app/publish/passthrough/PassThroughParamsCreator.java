/*
 * Parcelable.Creator for PassThroughParams: each createFromParcel call builds a new instance
 * through its Parcel constructor, and newArray returns an empty array of the requested size.
 */
package app.publish.passthrough;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;

public final class PassThroughParamsCreator implements Parcelable.Creator<PassThroughParams> {
    @Override
    public PassThroughParams createFromParcel(Parcel source) {
        return new PassThroughParams(source);
    }

    @Override
    public PassThroughParams[] newArray(int size) {
        return new PassThroughParams[size];
    }
}
