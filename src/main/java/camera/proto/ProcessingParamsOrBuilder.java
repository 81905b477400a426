/*
 * Common read-side type for ProcessingParams and its Builder, adding nothing beyond
 * MessageLiteOrBuilder.
 */
package camera.proto;

public interface ProcessingParamsOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {
}
