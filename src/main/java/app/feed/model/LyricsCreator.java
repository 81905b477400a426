/*
 * Unparcels Lyrics through the Lyrics Parcel constructor and hands out Lyrics arrays of the size
 * asked for.
 */
package app.feed.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.Lyrics;

/**
 * @see Lyrics
 */
public final class LyricsCreator implements Parcelable.Creator<Lyrics> {

	@Override
	public Lyrics createFromParcel(Parcel source) {
		return new Lyrics(source);
	}

	@Override
	public Lyrics[] newArray(int size) {
		return new Lyrics[size];
	}
}
