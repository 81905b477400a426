/*
 * Parcelable creator that rebuilds a SharePlatformItem through its Parcel constructor, and
 * allocates arrays of the requested size whose slots start null.
 */
package share.list;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.share.model.SharePlatformItem;

public final class SharePlatformItemCreator implements Parcelable.Creator<SharePlatformItem> {

    @Override
    public SharePlatformItem createFromParcel(Parcel parcel) {
        return new SharePlatformItem(parcel);
    }

    @Override
    public SharePlatformItem[] newArray(int size) {
        return new SharePlatformItem[size];
    }

}
