/*
 * Unparcels OwnerCount through its Parcel constructor and allocates OwnerCount arrays for Parcel
 * list reads.
 */
package app.feed.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.response.OwnerCount;

public final class OwnerCountCreator implements Parcelable.Creator<OwnerCount> {

	@Override
	public OwnerCount createFromParcel(Parcel source) {
		return new OwnerCount(source);
	}

	@Override
	public OwnerCount[] newArray(int size) {
		return new OwnerCount[size];
	}
}
