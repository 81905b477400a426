/*
 * Rebuilds VideoClipResult from a Parcel through its Parcel constructor, and allocates null-filled
 * VideoClipResult arrays of the requested size.
 */
package app.parcel.edit;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.module.impl.edit.VideoClipResult;

public final class VideoClipResultCreator implements Parcelable.Creator<VideoClipResult> {
    @Override
    public VideoClipResult createFromParcel(Parcel source) {
        return new VideoClipResult(source);
    }

    @Override
    public VideoClipResult[] newArray(int size) {
        return new VideoClipResult[size];
    }
}
