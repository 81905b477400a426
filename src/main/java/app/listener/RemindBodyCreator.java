/*
 * Parcelable creator for KwaiRemindBody. It rebuilds each object through its Parcel constructor
 * and allocates typed arrays, with null slots, of the requested size.
 */
package app.listener;

import android.os.Parcel;
import android.os.Parcelable;

import com.kwai.imsdk.internal.dataobj.KwaiRemindBody;

public final class RemindBodyCreator implements Parcelable.Creator<KwaiRemindBody> {

    @Override
    public KwaiRemindBody createFromParcel(Parcel src) {
        return new KwaiRemindBody(src);
    }

    @Override
    public KwaiRemindBody[] newArray(int size) {
        return new KwaiRemindBody[size];
    }
}
