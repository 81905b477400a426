/*
 * Forwards each frame's FaceDetectSettings to the detector context as serialized protobuf bytes,
 * addressed to the video detector through the context's detector handle, unless the context is
 * paused.
 */
package camera.bridge.face;

import com.kwai.camerasdk.face.FaceDetectorContext;
import com.kwai.camerasdk.models.FaceDetectorName;

import camera.proto.FaceDetectSettings;

public class FaceDetectFrameSink implements FrameSink {
    public final FaceDetectorContext detectorContext;
    public FaceDetectFrameSink(FaceDetectorContext detectorContext) {
        this.detectorContext = detectorContext;
    }

    public void onFrame(FaceDetectSettings faceDetectSettings) {
        // While paused, the settings of incoming frames are dropped, not queued for later.
        if (FaceDetectorContext.isPaused(detectorContext)) {
            return;
        }
        FaceDetectorContext.setFaceDetectConfig(detectorContext, FaceDetectorContext.getDetectorHandle(detectorContext), FaceDetectorName.kVideoDetector.getNumber(), faceDetectSettings.toByteArray());
    }
}
