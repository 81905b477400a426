/*
 * Parcelable factory for UploadResponse. Parcels are read through its Parcel constructor, and
 * newArray allocates a null-filled array of the given size.
 */
package app.upload.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.publish.upload.model.UploadResponse;

public final class UploadResponseCreator implements Parcelable.Creator<UploadResponse> {
    @Override
    public UploadResponse createFromParcel(Parcel parcel) {
        return new UploadResponse(parcel);
    }

    @Override
    public UploadResponse[] newArray(int size) {
        return new UploadResponse[size];
    }
}
