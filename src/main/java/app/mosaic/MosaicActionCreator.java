/*
 * Rebuilds a MosaicAction from a Parcel through its Parcel constructor and allocates MosaicAction
 * arrays, as Parcelable unmarshalling requires.
 */
package app.mosaic;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.mosaic.MosaicAction;

public final class MosaicActionCreator implements Parcelable.Creator<MosaicAction> {
    @Override
    public MosaicAction createFromParcel(Parcel parcel) {
        return new MosaicAction(parcel);
    }

    @Override
    public MosaicAction[] newArray(int size) {
        return new MosaicAction[size];
    }
}
