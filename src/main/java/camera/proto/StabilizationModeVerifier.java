/*
 * Converts a raw wire integer into the imported stabilization mode enum by passing it straight to
 * that enum's forNumber, which alone decides the mapping.
 */
package camera.proto;

import com.kwai.camerasdk.models.DaenerysCaptureStabilizationMode;

/**
 * Implements com.google.protobuf.Internal.EnumLiteMap for DaenerysCaptureStabilizationMode.
 */
public final  class StabilizationModeVerifier implements com.google.protobuf.Internal.EnumLiteMap<DaenerysCaptureStabilizationMode> {
  @Override
  public DaenerysCaptureStabilizationMode findValueByNumber(int number) {
    return DaenerysCaptureStabilizationMode.forNumber(number);
  }
}
