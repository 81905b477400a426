/*
 * Type shared by Vec3 and its Builder; it declares no methods of its own.
 */
package camera.proto;

public interface Vec3OrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {
}
