/*
 * Recreates VideoEditIntentParams by passing the incoming Parcel to its Parcel constructor;
 * newArray returns a typed array of nulls with the requested length.
 */
package app.parcel.edit;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.module.impl.edit.VideoEditIntentParams;

public final class VideoEditIntentParamsCreator implements Parcelable.Creator<VideoEditIntentParams> {
    @Override
    public VideoEditIntentParams createFromParcel(Parcel source) {
        return new VideoEditIntentParams(source);
    }

    @Override
    public VideoEditIntentParams[] newArray(int size) {
        return new VideoEditIntentParams[size];
    }
}
