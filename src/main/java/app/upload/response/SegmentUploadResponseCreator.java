/*
 * Parcelable factory for SegmentUploadResponse. createFromParcel delegates to that class's Parcel
 * constructor, and newArray returns a null-filled array of the requested size.
 */
package app.upload.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.publish.upload.model.SegmentUploadResponse;

public final class SegmentUploadResponseCreator implements Parcelable.Creator<SegmentUploadResponse> {
    @Override
    public SegmentUploadResponse createFromParcel(Parcel parcel) {
        return new SegmentUploadResponse(parcel);
    }

    @Override
    public SegmentUploadResponse[] newArray(int size) {
        return new SegmentUploadResponse[size];
    }
}
