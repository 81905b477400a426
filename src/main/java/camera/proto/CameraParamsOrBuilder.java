/*
 * Common read-side type for CameraParams and its Builder, adding nothing beyond
 * MessageLiteOrBuilder.
 */
package camera.proto;

public interface CameraParamsOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {
}
