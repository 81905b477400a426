/*
 * Rebuilds LyricsLine objects by passing the Parcel to LyricsLine's constructor, and allocates
 * LyricsLine arrays for list unparceling.
 */
package app.feed.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.LyricsLine;

/**
 * @see LyricsLine
 */
public final class LyricsLineCreator implements Parcelable.Creator<LyricsLine> {

	@Override
	public LyricsLine createFromParcel(Parcel source) {
		return new LyricsLine(source);
	}

	@Override
	public LyricsLine[] newArray(int size) {
		return new LyricsLine[size];
	}
}
