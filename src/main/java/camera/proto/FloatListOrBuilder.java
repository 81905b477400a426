/*
 * Type shared by FloatList and its Builder; it declares no methods of its own.
 */
package camera.proto;

public interface FloatListOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
