/*
 * Parcelable.Creator that rebuilds a VideoBackgroundColorResource through its Parcel constructor
 * and allocates typed arrays when the framework unparcels them.
 */
package app.edit.background.resource.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.edit.video.background.resource.model.VideoBackgroundColorResource;

public final class ColorResourceCreator implements Parcelable.Creator<VideoBackgroundColorResource> {

    @Override
    public VideoBackgroundColorResource createFromParcel(Parcel source) {
        return new VideoBackgroundColorResource(source);
    }

    @Override
    public VideoBackgroundColorResource[] newArray(int size) {
        return new VideoBackgroundColorResource[size];
    }
}
