/*
 * Resolves a wire number to a VideoSourceYuvResolutionQuality constant through forNumber;
 * QualityConfig compares quality_ against this enum's kLow when deciding whether to serialize it.
 */
package camera.proto;

import com.kwai.camerasdk.models.VideoSourceYuvResolutionQuality;

/**
 * Maps wire numbers to VideoSourceYuvResolutionQuality values.
 */
public final class VideoSourceYuvResolutionQualityVerifier implements
        com.google.protobuf.Internal.EnumLiteMap<VideoSourceYuvResolutionQuality> {
  @Override
  public VideoSourceYuvResolutionQuality findValueByNumber(int number) {
    return VideoSourceYuvResolutionQuality.forNumber(number);
  }
}
