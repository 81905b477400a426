/*
 * Supplies protobuf lite's EnumLiteMap lookup for CameraStreamType by passing each number straight
 * to its forNumber method.
 */
package camera.proto;

import com.kwai.camerasdk.models.CameraStreamType;

/**
 * Maps wire numbers to CameraStreamType values.
 */
public final class CameraStreamTypeVerifier implements
        com.google.protobuf.Internal.EnumLiteMap<CameraStreamType> {
  @Override
  public CameraStreamType findValueByNumber(int number) {
    return CameraStreamType.forNumber(number);
  }
}
