/*
 * Recreates ImageEditIntentParams by passing the incoming Parcel to its Parcel constructor;
 * newArray returns a typed array of nulls with the requested length.
 */
package app.parcel.edit;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.module.impl.edit.ImageEditIntentParams;

public final class ImageEditIntentParamsCreator implements Parcelable.Creator<ImageEditIntentParams> {
    @Override
    public ImageEditIntentParams createFromParcel(Parcel source) {
        return new ImageEditIntentParams(source);
    }

    @Override
    public ImageEditIntentParams[] newArray(int size) {
        return new ImageEditIntentParams[size];
    }
}
