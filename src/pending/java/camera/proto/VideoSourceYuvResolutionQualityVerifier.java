package camera.proto;

import com.kwai.camerasdk.models.VideoSourceYuvResolutionQuality;

/**
 * Declares no members of its own; typed to VideoSourceYuvResolutionQuality.
 */
public final class VideoSourceYuvResolutionQualityVerifier implements
        com.google.protobuf.Internal.EnumLiteMap<VideoSourceYuvResolutionQuality> {
}
