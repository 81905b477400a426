/*
 * Marker interface shared by MediaFileInfo and its builder; declares no members.
 */
package camera.proto;

public abstract interface MediaFileInfoOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
}
