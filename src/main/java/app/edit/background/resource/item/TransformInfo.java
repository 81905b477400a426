/*
 * Position and scale of the media, serialized by Gson; the field defaults are exactly the values
 * BackgroundUtils.isTransformed treats as untransformed.
 */
package app.edit.background.resource.item;

import app.activity.pagestats.ErrorReporter;
import com.google.gson.annotations.SerializedName;

/**
 * 媒体变换信息
 */

public class TransformInfo implements Cloneable {
    @SerializedName("positionX")
    public double mPositionX = 50;

    @SerializedName("positionY")
    public double mPositionY = 50;

    @SerializedName("scaleX")
    public double mScaleX = 100;

    @SerializedName("scaleY")
    public double mScaleY = 100;

    @Override
    public TransformInfo clone() {
        try {
            // A shallow copy is complete because every field is a primitive double.
            return (TransformInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            ErrorReporter.reportError(e);
            return null;
        }
    }
}
