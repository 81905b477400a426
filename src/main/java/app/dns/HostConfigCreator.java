/*
 * Parcelable creator that rebuilds a ResolveConfig.HostConfig through its Parcel constructor and
 * allocates arrays of the requested size.
 */
package app.dns;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.httpdns.ResolveConfig;

public final class HostConfigCreator implements Parcelable.Creator<ResolveConfig.HostConfig> {

    @Override
    public ResolveConfig.HostConfig createFromParcel(Parcel source) {
        return new ResolveConfig.HostConfig(source);
    }

    @Override
    public ResolveConfig.HostConfig[] newArray(int size) {
        return new ResolveConfig.HostConfig[size];
    }
}
