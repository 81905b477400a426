/*
 * Converts a raw wire integer into the imported stabilization type enum by passing it straight to
 * that enum's forNumber, which alone decides the mapping.
 */
package camera.proto;

import com.kwai.camerasdk.models.DaenerysCaptureStabilizationType;

/**
 * Implements com.google.protobuf.Internal.EnumLiteMap for DaenerysCaptureStabilizationType.
 */
public final  class StabilizationTypeVerifier implements com.google.protobuf.Internal.EnumLiteMap<DaenerysCaptureStabilizationType> {
  @Override
  public DaenerysCaptureStabilizationType findValueByNumber(int number) {
    return DaenerysCaptureStabilizationType.forNumber(number);
  }
}
