/*
 * Type shared by FrameBundle and its Builder; it declares no methods of its own.
 */
package camera.proto;

public interface FrameBundleOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
