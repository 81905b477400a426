/*
 * Type shared by YuvFrameConfig and its Builder; it declares no methods of its own.
 */
package camera.proto;

public interface YuvFrameConfigOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {
}
