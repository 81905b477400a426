package camera.proto;

import com.kwai.camerasdk.models.DaenerysCaptureStabilizationMode;

/**
 * Implements f.g.g.da.d_2 for DaenerysCaptureStabilizationMode and declares no members.
 */
public final  class StabilizationModeVerifier implements f.g.g.da.d_2<DaenerysCaptureStabilizationMode> {}
