package camera.proto;

import com.kwai.camerasdk.models.DaenerysCaptureStabilizationType;

/**
 * Implements com.google.protobuf.Internal.EnumLiteMap for DaenerysCaptureStabilizationType and declares no members.
 */
public final  class StabilizationTypeVerifier implements com.google.protobuf.Internal.EnumLiteMap<DaenerysCaptureStabilizationType> {}
