/*
 * Background settings that Gson reads and writes under the JSON keys ratio, color, transform,
 * align and firstFramePath. clone builds a copy whose four resource fields are replaced by their
 * own clone() results.
 */
package app.edit.background.model;

import com.dalrario.kwik.edit.video.background.resource.model.VideoBackgroundColorResource;
import com.dalrario.kwik.edit.video.background.resource.model.VideoBackgroundRatioResource;

import app.activity.pagestats.ErrorReporter;
import app.edit.background.resource.BackgroundResources;
import app.edit.background.resource.item.AlignItem;
import app.edit.background.resource.item.TransformInfo;
import com.google.gson.annotations.SerializedName;

public class BackgroundConfig implements Cloneable {
    @SerializedName("ratio")
    public VideoBackgroundRatioResource mRatio;
    @SerializedName("color")
    public VideoBackgroundColorResource mColor = BackgroundResources.defaultColor;
    @SerializedName("transform")
    public TransformInfo mTransform = new TransformInfo();
    @SerializedName("align")
    public AlignItem mAlign;
    @SerializedName("firstFramePath")
    public String mFirstFramePath;

    @Override
    public BackgroundConfig clone() {
        try {
            // super.clone copies every field shallowly; the String path can stay shared because
            // strings are immutable, while the resource fields below are swapped for copies, null
            // staying null.
            BackgroundConfig config = (BackgroundConfig) super.clone();
            config.mRatio = (mRatio != null) ? mRatio.clone() : null;
            config.mColor = (mColor != null) ? mColor.clone() : null;
            config.mTransform = (mTransform != null) ? mTransform.clone() : null;
            config.mAlign = (mAlign != null) ? mAlign.clone() : null;
            return config;
        } catch (CloneNotSupportedException e) {
            // The error is reported and null returned, so callers must cope with a null copy.
            ErrorReporter.reportError(e);
            return null;
        }
    }
}
