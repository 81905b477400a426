/*
 * Rebuilds VideoParams from a Parcel through its Parcel constructor, and allocates null-filled
 * VideoParams arrays of the requested size.
 */
package app.parcel.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.module.impl.edit.params.VideoParams;

public final class VideoParamsCreator implements Parcelable.Creator<VideoParams> {
    @Override
    public VideoParams createFromParcel(Parcel source) {
        return new VideoParams(source);
    }

    @Override
    public VideoParams[] newArray(int size) {
        return new VideoParams[size];
    }
}
