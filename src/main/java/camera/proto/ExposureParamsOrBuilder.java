/*
 * Common type of ExposureParams and its Builder, adding no members of its own.
 */
package camera.proto;

public interface ExposureParamsOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
