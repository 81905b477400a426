/*
 * Unparcels RefreshTokenResponse by delegating to its Parcel constructor, and allocates
 * RefreshTokenResponse arrays of the size requested.
 */
package app.feed.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.response.RefreshTokenResponse;

public final class RefreshTokenResponseCreator implements Parcelable.Creator<RefreshTokenResponse> {

	@Override
	public RefreshTokenResponse createFromParcel(Parcel source) {
		return new RefreshTokenResponse(source);
	}

	@Override
	public RefreshTokenResponse[] newArray(int size) {
		return new RefreshTokenResponse[size];
	}
}
