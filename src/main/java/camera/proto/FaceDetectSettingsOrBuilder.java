/*
 * Marker interface shared by the face-detection settings message and its builder.
 */
package camera.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface FaceDetectSettingsOrBuilder extends MessageLiteOrBuilder {
}
