package camera.proto;

import com.kwai.camerasdk.models.ErrorCode;

/**
 * Implements com.google.protobuf.Internal.EnumLiteMap for ErrorCode and declares no members.
 */
public final  class ErrorCodeVerifier implements
    com.google.protobuf.Internal.EnumLiteMap<ErrorCode> {}
