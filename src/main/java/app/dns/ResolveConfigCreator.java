/*
 * Parcelable creator that rebuilds a ResolveConfig through its Parcel constructor and allocates
 * arrays of the requested size.
 */
package app.dns;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.httpdns.ResolveConfig;

public final class ResolveConfigCreator implements Parcelable.Creator<ResolveConfig> {

    @Override
    public ResolveConfig createFromParcel(Parcel source) {
        return new ResolveConfig(source);
    }

    @Override
    public ResolveConfig[] newArray(int size) {
        return new ResolveConfig[size];
    }
}
