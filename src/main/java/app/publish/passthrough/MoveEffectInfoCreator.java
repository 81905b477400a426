/*
 * Parcelable.Creator for MoveEffectInfo: createFromParcel passes the Parcel to the MoveEffectInfo
 * Parcel constructor, and newArray allocates an empty array of the given size.
 */
package app.publish.passthrough;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.module.impl.publish.passthrough.MoveEffectInfo;

public final class MoveEffectInfoCreator implements Parcelable.Creator<MoveEffectInfo> {
    @Override
    public MoveEffectInfo createFromParcel(Parcel source) {
        return new MoveEffectInfo(source);
    }

    @Override
    public MoveEffectInfo[] newArray(int size) {
        return new MoveEffectInfo[size];
    }
}
