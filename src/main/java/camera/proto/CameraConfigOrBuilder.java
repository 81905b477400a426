/*
 * Marker interface shared by the camera configuration message and its builder.
 */
package camera.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface CameraConfigOrBuilder extends MessageLiteOrBuilder {
}
