/*
 * Helpers that tie Camera1's fixed metering coordinate space, -1000 to 1000 on both axes, to
 * CameraUtils. One builds the display matrix into that space, and the other checks a mapped
 * rectangle against it.
 */
package app.camera.session.camera1;

import android.graphics.Matrix;
import android.graphics.Rect;

import app.camera.session.CameraUtils;
import app.pool.Size2;

import com.kwai.camerasdk.models.DisplayLayout;

public class Camera1MeteringUtils {

    /**
     * Builds the display matrix against Camera1's metering space (-1000,-1000,1000,1000).
     */
    public static Matrix computeMeteringMatrix(
            boolean mirrror,
            int orientation,
            int scaleType,
            Size2 viewSize,
            Size2 captureSize,
            Size2 frameSize,
            DisplayLayout layout) {
        return CameraUtils.computeDisplayMatrix(
                mirrror,
                orientation,
                scaleType,
                viewSize,
                captureSize,
                frameSize,
                layout,
                new Rect(-1000, -1000, 1000, 1000));
    }

    /**
     * Checks the area against Camera1's metering space (-1000,-1000,1000,1000).
     */
    public static boolean isWithinMeteringBounds(Rect touchArea) {

        // The result comes straight from CameraUtils.clampRect against the same bounds.
        // Camera1AFAEController drops the tapped area when this returns false.
        return CameraUtils.clampRect(touchArea, new Rect(-1000, -1000, 1000, 1000));
    }
}
