/*
 * Restores an InstagramSsoInfo from a Parcel through its Parcel constructor and creates
 * InstagramSsoInfo arrays of the requested size for Parcelable reading.
 */
package app.webview.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.module.impl.webview.InstagramSsoInfo;

public final class InstagramSsoInfoCreator implements Parcelable.Creator<InstagramSsoInfo> {
    @Override
    public InstagramSsoInfo createFromParcel(Parcel parcel) {
        return new InstagramSsoInfo(parcel);
    }

    @Override
    public InstagramSsoInfo[] newArray(int size) {
        return new InstagramSsoInfo[size];
    }
}
