/*
 * Callback that receives the FaceDetectSettings of each frame, as FaceDetectFrameSink implements.
 */
package camera.bridge.face;

import camera.proto.FaceDetectSettings;

public interface FrameSink {
    public void onFrame(FaceDetectSettings faceDetectSettings);
}
