/*
 * Unparcels UgcSoundAuthor by handing the Parcel to its constructor, and allocates UgcSoundAuthor
 * arrays of the requested size for list reads.
 */
package app.feed.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.UgcSoundAuthor;

/**
 * @see UgcSoundAuthor
 */
public final class UgcSoundAuthorCreator implements Parcelable.Creator<UgcSoundAuthor> {

	@Override
	public UgcSoundAuthor createFromParcel(Parcel source) {
		return new UgcSoundAuthor(source);
	}

	@Override
	public UgcSoundAuthor[] newArray(int size) {
		return new UgcSoundAuthor[size];
	}
}
