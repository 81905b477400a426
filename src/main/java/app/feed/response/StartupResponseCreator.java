/*
 * Unparcels StartupResponse by handing the Parcel to its constructor, and supplies StartupResponse
 * arrays of the requested size.
 */
package app.feed.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.response.StartupResponse;

/**
 * @see StartupResponse
 */
public final class StartupResponseCreator implements Parcelable.Creator<StartupResponse> {

	@Override
	public StartupResponse createFromParcel(Parcel source) {
		return new StartupResponse(source);
	}

	@Override
	public StartupResponse[] newArray(int size) {
		return new StartupResponse[size];
	}
}
