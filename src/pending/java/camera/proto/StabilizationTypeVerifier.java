package camera.proto;

import com.kwai.camerasdk.models.DaenerysCaptureStabilizationType;

/**
 * Implements f.g.g.da.d_2 for DaenerysCaptureStabilizationType and declares no members.
 */
public final  class StabilizationTypeVerifier implements f.g.g.da.d_2<DaenerysCaptureStabilizationType> {}
