/*
 * Marks CaptureMetadata and its Builder as lite protobuf message-or-builder types and adds no
 * members.
 */
package camera.proto;

public   interface CaptureMetadataOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {}
