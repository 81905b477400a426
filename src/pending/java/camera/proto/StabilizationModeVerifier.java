package camera.proto;

import com.kwai.camerasdk.models.DaenerysCaptureStabilizationMode;

/**
 * Implements com.google.protobuf.Internal.EnumLiteMap for DaenerysCaptureStabilizationMode and declares no members.
 */
public final  class StabilizationModeVerifier implements com.google.protobuf.Internal.EnumLiteMap<DaenerysCaptureStabilizationMode> {}
