/*
 * Parcelable.Creator that rebuilds a VideoBackgroundRatioResource through its Parcel constructor
 * and allocates typed arrays when the framework unparcels them.
 */
package app.edit.background.resource.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.edit.video.background.resource.model.VideoBackgroundRatioResource;

public final class RatioResourceCreator implements Parcelable.Creator<VideoBackgroundRatioResource> {

    @Override
    public VideoBackgroundRatioResource createFromParcel(Parcel source) {
        return new VideoBackgroundRatioResource(source);
    }

    @Override
    public VideoBackgroundRatioResource[] newArray(int size) {
        return new VideoBackgroundRatioResource[size];
    }
}
