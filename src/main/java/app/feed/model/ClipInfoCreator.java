/*
 * Unparcels ClipInfo through its Parcel constructor and allocates ClipInfo arrays whose slots
 * start as null.
 */
package app.feed.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.ClipInfo;

public final class ClipInfoCreator implements Parcelable.Creator<ClipInfo> {

	@Override
	public ClipInfo createFromParcel(Parcel source) {
		return new ClipInfo(source);
	}

	@Override
	public ClipInfo[] newArray(int size) {
		return new ClipInfo[size];
	}
}
