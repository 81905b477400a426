/*
 * Marker interface extending MessageLiteOrBuilder; declares no members of its own.
 */
package camera.proto;

public abstract interface SettingsOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
}
