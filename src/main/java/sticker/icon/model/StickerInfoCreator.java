/*
 * Rebuilds a StickerInfo from a Parcel through its Parcel constructor, and makes arrays of null
 * StickerInfo of a given size for Parcelable.
 */
package sticker.icon.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.sticker.icon.model.StickerInfo;

public final class StickerInfoCreator implements Parcelable.Creator<StickerInfo> {
	@Override
	public StickerInfo createFromParcel(Parcel in) {
		return new StickerInfo(in);
	}

	@Override
	public StickerInfo[] newArray(int size) {
		return new StickerInfo[size];
	}
}
