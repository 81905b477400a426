/*
 * Builds a display matrix for camera kit frames by passing the orientation, size, layout and crop
 * arguments unchanged, in order, to CameraUtils.computeDisplayMatrix.
 */
package app.camera.session.camerakit;

import android.annotation.TargetApi;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Build;

import com.huawei.camera.camerakit.ModeCharacteristics;
import com.kwai.camerasdk.models.DisplayLayout;

import app.camera.session.CameraUtils;
import app.pool.Size2;

public class CameraKitMatrixHelper {

    /**
     * The characteristics argument is accepted but not read; the result depends only on the other
     * arguments.
     */
    @TargetApi(Build.VERSION_CODES.P)
    public static Matrix createMatrix(ModeCharacteristics characteristics,
                                      boolean isPreviewFrame,
                                      int displayOrientation,
                                      int frameOrientation,
                                      Size2 frameSize,
                                      Size2 targetSize,
                                      Size2 previewSize,
                                      DisplayLayout displayLayout,
                                      Rect cropRectWhenRenderOnFullScreen) {
        return CameraUtils.computeDisplayMatrix(isPreviewFrame,
                displayOrientation,
                frameOrientation,
                frameSize,
                targetSize,
                previewSize,
                displayLayout,
                cropRectWhenRenderOnFullScreen);
    }
}
