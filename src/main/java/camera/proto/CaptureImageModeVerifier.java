/*
 * Supplies protobuf lite's EnumLiteMap lookup for CaptureImageMode by passing each number straight
 * to its forNumber method.
 */
package camera.proto;

import com.kwai.camerasdk.models.CaptureImageMode;

/**
 * Maps wire numbers to CaptureImageMode values.
 */
public final class CaptureImageModeVerifier implements
        com.google.protobuf.Internal.EnumLiteMap<CaptureImageMode> {
  @Override
  public CaptureImageMode findValueByNumber(int number) {
    return CaptureImageMode.forNumber(number);
  }
}
