package app.feed.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.Me;

/**
 * @see Me
 */
public final class MeCreator implements Parcelable.Creator<Me> {

	/**
	 * Parcel read order must match write order.
	 */
	@Override
	public Me createFromParcel(Parcel source) {
		return new Me(source);
	}

	@Override
	public Me[] newArray(int size) {
		return new Me[size];
	}
}
