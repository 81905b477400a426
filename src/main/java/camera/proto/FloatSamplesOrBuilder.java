/*
 * Marks FloatSamples and its Builder as lite protobuf message-or-builder types and adds no
 * members.
 */
package camera.proto;

public   interface FloatSamplesOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {}
