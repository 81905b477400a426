/*
 * Parcelable creator for KwaiReminder. It rebuilds each object through its Parcel constructor and
 * allocates typed arrays, with null slots, of the requested size.
 */
package app.listener;

import android.os.Parcel;
import android.os.Parcelable;

import com.kwai.imsdk.internal.dataobj.KwaiReminder;

public final class ReminderCreator implements Parcelable.Creator<KwaiReminder> {

    @Override
    public KwaiReminder createFromParcel(Parcel src) {
        return new KwaiReminder(src);
    }

    @Override
    public KwaiReminder[] newArray(int size) {
        return new KwaiReminder[size];
    }
}
