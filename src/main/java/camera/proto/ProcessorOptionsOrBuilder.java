/*
 * Common read-side type for ProcessorOptions and its Builder, adding nothing beyond
 * MessageLiteOrBuilder.
 */
package camera.proto;

public interface ProcessorOptionsOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {
}
