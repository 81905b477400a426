/*
 * Marks FloatValues and its Builder as lite protobuf message-or-builder types and adds no members.
 */
package camera.proto;

public   interface FloatValuesOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {}
