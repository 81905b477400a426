/*
 * Common type of FocusConfig and its Builder, adding no members of its own.
 */
package camera.proto;

public interface FocusConfigOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
