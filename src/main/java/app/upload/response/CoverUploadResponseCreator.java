/*
 * Parcelable factory for CoverUploadResponse. createFromParcel delegates to its Parcel
 * constructor, and newArray returns an array of the requested size with null slots.
 */
package app.upload.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.publish.upload.model.CoverUploadResponse;

public final class CoverUploadResponseCreator implements Parcelable.Creator<CoverUploadResponse> {
    @Override
    public CoverUploadResponse createFromParcel(Parcel parcel) {
        return new CoverUploadResponse(parcel);
    }

    @Override
    public CoverUploadResponse[] newArray(int size) {
        return new CoverUploadResponse[size];
    }
}
