package camera.proto;

import com.kwai.camerasdk.models.AdaptiveResolution;

/**
 * Has an empty body, so it only ties the d_2 type to AdaptiveResolution.
 */
public final class PreviewRetryCanceller implements com.google.protobuf.Internal.EnumLiteMap<AdaptiveResolution> {
}
