/*
 * Marker interface shared by ColorAdjust and its builder; declares no members.
 */
package camera.proto;

public abstract interface ColorAdjustOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
}
