/*
 * Marker interface shared by CaptureInfo and its builder; declares no members.
 */
package camera.proto;

public abstract interface CaptureInfoOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
}
