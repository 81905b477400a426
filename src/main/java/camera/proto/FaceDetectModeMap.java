/*
 * Maps a wire number to its FaceDetectMode constant by delegating to FaceDetectMode.forNumber.
 */
package camera.proto;

import com.google.protobuf.Internal;
import com.kwai.camerasdk.models.FaceDetectMode;

public final class FaceDetectModeMap implements Internal.EnumLiteMap<FaceDetectMode> {
    public FaceDetectMode findValueByNumber(int number) {
        return FaceDetectMode.forNumber(number);
    }
}
