/*
 * Tells whether a background config differs from the untouched state: a ratio or alignment set, a
 * color not equal to the default, or a transform off its defaults; a null config counts as no
 * edits.
 */
package app.edit.background.util;

import app.edit.background.model.BackgroundConfig;
import app.edit.background.resource.BackgroundResources;
import app.edit.background.resource.item.TransformInfo;

import java.util.Objects;

public final class BackgroundUtils {
    public static boolean hasBackgroundEdits(BackgroundConfig config) {
        if (config == null) return false;
        return
                config.mRatio != null
                        || !Objects.equals(config.mColor, BackgroundResources.defaultColor)
                        || config.mAlign != null
                        || isTransformed(config.mTransform)
                ;
    }

    /**
     * Exact double comparison suffices because untouched values are the assigned literals; info
     * must be non-null.
     */
    public static boolean isTransformed(TransformInfo info) {
        return info.mPositionX != 50
                || info.mPositionY != 50
                || info.mScaleX != 100
                || info.mScaleY != 100
                ;
    }
}
