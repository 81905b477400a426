/*
 * Common type of WhiteBalanceParams and its Builder, adding no members of its own.
 */
package camera.proto;

public interface WhiteBalanceParamsOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
