/*
 * Common type of TuningParams and its Builder, adding no members of its own.
 */
package camera.proto;

public interface TuningParamsOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
