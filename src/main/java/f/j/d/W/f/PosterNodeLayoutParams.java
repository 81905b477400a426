/*
 * Gson-mapped placement of one poster node: anchor point and coordinates, size, scale, rotation,
 * stacking level, margins, a control flag and a guide-focus flag. PosterStatsReporter reads the
 * control flag when choosing a background image, and PosterNode.clone copies this object through
 * clone.
 */
package f.j.d.W.f;

import com.google.gson.annotations.SerializedName;
import app.activity.pagestats.ErrorReporter;

public class PosterNodeLayoutParams implements Cloneable {

    @SerializedName("controlFlag")
    public int mControlFlag;

    @SerializedName("anchorX")
    public int mAnchorX;

    @SerializedName("anchorY")
    public int mAnchorY;

    @SerializedName("anchorPoint")
    public int mAnchorPoint;

    @SerializedName("width")
    public int mWidth;

    @SerializedName("height")
    public int mHeight;

    @SerializedName("scale")
    public float mScale;

    @SerializedName("rotation")
    public float mRotation;

    @SerializedName("level")
    public int mLevel;

    @SerializedName("isGuideFocus")
    public boolean mIsGuideFocus;

    @SerializedName("marginH")
    public int mMarginH;

    @SerializedName("marginV")
    public int mMarginV;

    public PosterNodeLayoutParams() {
    }

    @Override
    public PosterNodeLayoutParams clone() {
        try {
            // Every field is a primitive, so the shallow super.clone copy is already fully
            // independent of the original.
            return (PosterNodeLayoutParams) super.clone();
        } catch (Throwable e) {
            // Any failure is reported and null is returned, which leaves the cloned node without
            // layout params.
            ErrorReporter.reportError(e);
            return null;
        }
    }

}
