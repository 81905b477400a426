/*
 * Rebuilds CDNUrl objects from a Parcel by passing the Parcel to CDNUrl's own constructor, and
 * allocates arrays for unparceled lists.
 */
package app.feed.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.CDNUrl;

/**
 * @see CDNUrl
 */
public final class CDNUrlCreator implements Parcelable.Creator<CDNUrl> {

	@Override
	public CDNUrl createFromParcel(Parcel source) {
		return new CDNUrl(source);
	}

	@Override
	public CDNUrl[] newArray(int size) {
		return new CDNUrl[size];
	}
}
