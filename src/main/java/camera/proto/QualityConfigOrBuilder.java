/*
 * Type shared by QualityConfig and its Builder; it declares no methods of its own.
 */
package camera.proto;

public interface QualityConfigOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {
}
