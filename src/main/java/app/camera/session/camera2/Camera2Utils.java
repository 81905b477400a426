/*
 * Static helpers built on the sensor's active array size from CameraCharacteristics. One builds
 * the display matrix with that array as the default region; the other passes a region and the
 * array to CameraUtils.clampRect and returns its result.
 */
package app.camera.session.camera2;

import android.annotation.TargetApi;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;

import com.kwai.camerasdk.models.DisplayLayout;

import app.camera.session.CameraUtils;
import app.pool.Size2;

public class Camera2Utils {
    @TargetApi(21)
    public static Matrix buildTransformMatrix(CameraCharacteristics characteristics, boolean mirror, int rotation, int texRotation, Size2 destSize, Size2 cropSize, Size2 scaledResolution, DisplayLayout layout, Rect region) {
        // An explicit region passed in takes precedence over the full active array.
        if (region == null) {
            region = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        }

        return CameraUtils.computeDisplayMatrix(mirror, rotation, texRotation, destSize, cropSize, scaledResolution, layout, region);
    }

    @TargetApi(21)
    public static boolean isRectWithinActiveArray(CameraCharacteristics characteristic, Rect region) {
        Rect activeRect = characteristic.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        return CameraUtils.clampRect(region, activeRect);
    }
}
