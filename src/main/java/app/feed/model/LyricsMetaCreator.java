/*
 * Unparcels LyricsMeta by delegating to its Parcel constructor, and supplies LyricsMeta arrays of
 * the requested size for Parcel reads.
 */
package app.feed.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.LyricsMeta;

/**
 * @see LyricsMeta
 */
public final class LyricsMetaCreator implements Parcelable.Creator<LyricsMeta> {

	@Override
	public LyricsMeta createFromParcel(Parcel source) {
		return new LyricsMeta(source);
	}

	@Override
	public LyricsMeta[] newArray(int size) {
		return new LyricsMeta[size];
	}
}
