/*
 * Recreates VideoClipIntentParams by passing the incoming Parcel to its Parcel constructor;
 * newArray returns a typed array of nulls with the requested length.
 */
package app.parcel.edit;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.module.impl.edit.VideoClipIntentParams;

public final class VideoClipIntentParamsCreator implements Parcelable.Creator<VideoClipIntentParams> {
    @Override
    public VideoClipIntentParams createFromParcel(Parcel source) {
        return new VideoClipIntentParams(source);
    }

    @Override
    public VideoClipIntentParams[] newArray(int size) {
        return new VideoClipIntentParams[size];
    }
}
