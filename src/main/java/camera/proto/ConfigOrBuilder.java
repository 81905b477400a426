package camera.proto;

/**
 * Extends com.google.protobuf.MessageLiteOrBuilder and declares no members of its own.
 */
public   interface ConfigOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {}
