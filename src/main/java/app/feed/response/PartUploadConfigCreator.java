/*
 * Rebuilds StartupResponse.PartUploadConfig, a nested type, by passing the Parcel to its
 * constructor, and allocates arrays of that nested type for unparceling.
 */
package app.feed.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.response.StartupResponse;

/**
 * @see StartupResponse.PartUploadConfig
 */
public final class PartUploadConfigCreator implements Parcelable.Creator<StartupResponse.PartUploadConfig> {

	@Override
	public StartupResponse.PartUploadConfig createFromParcel(Parcel source) {
		return new StartupResponse.PartUploadConfig(source);
	}

	@Override
	public StartupResponse.PartUploadConfig[] newArray(int size) {
		return new StartupResponse.PartUploadConfig[size];
	}
}
