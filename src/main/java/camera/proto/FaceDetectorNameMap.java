/*
 * Maps a wire number to its FaceDetectorName constant by delegating to FaceDetectorName.forNumber.
 */
package camera.proto;

import com.google.protobuf.Internal;
import com.kwai.camerasdk.models.FaceDetectorName;

public final class FaceDetectorNameMap implements Internal.EnumLiteMap<FaceDetectorName> {
    public FaceDetectorName findValueByNumber(int number) {
        return FaceDetectorName.forNumber(number);
    }
}
