/*
 * Rebuilds RegisterUserResponse from a Parcel through its own constructor, and hands out
 * RegisterUserResponse arrays for list unparceling.
 */
package app.feed.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.response.RegisterUserResponse;

/**
 * @see RegisterUserResponse
 */
public final class RegisterUserResponseCreator implements Parcelable.Creator<RegisterUserResponse> {

	@Override
	public RegisterUserResponse createFromParcel(Parcel source) {
		return new RegisterUserResponse(source);
	}

	@Override
	public RegisterUserResponse[] newArray(int size) {
		return new RegisterUserResponse[size];
	}
}
