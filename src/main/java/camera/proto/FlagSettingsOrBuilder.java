/*
 * Marks FlagSettings and its Builder as lite protobuf message-or-builder types and adds no
 * members.
 */
package camera.proto;

public   interface FlagSettingsOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {}
