/*
 * Resolves protobuf wire numbers to AdaptiveResolution constants, passing each number unchanged to
 * AdaptiveResolution.forNumber.
 */
package camera.proto;

import com.kwai.camerasdk.models.AdaptiveResolution;

/**
 * Maps wire numbers to AdaptiveResolution values.
 */
public final class PreviewRetryCanceller implements com.google.protobuf.Internal.EnumLiteMap<AdaptiveResolution> {
  @Override
  public AdaptiveResolution findValueByNumber(int number) {
    return AdaptiveResolution.forNumber(number);
  }
}
