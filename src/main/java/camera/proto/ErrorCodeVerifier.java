/*
 * Converts a wire integer into an ErrorCode constant by passing it unchanged to
 * ErrorCode.forNumber.
 */
package camera.proto;

import com.kwai.camerasdk.models.ErrorCode;

/**
 * Implements com.google.protobuf.Internal.EnumLiteMap for ErrorCode.
 */
public final  class ErrorCodeVerifier implements
    com.google.protobuf.Internal.EnumLiteMap<ErrorCode> {
  @Override
  public ErrorCode findValueByNumber(int number) {
    return ErrorCode.forNumber(number);
  }
}
