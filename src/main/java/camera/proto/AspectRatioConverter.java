/*
 * Looks up the AspectRatio constant for a protobuf wire number by passing it to
 * AspectRatio.forNumber.
 */
package camera.proto;

import com.kwai.camerasdk.models.AspectRatio;

/**
 * Maps wire numbers to AspectRatio values.
 */
public final class AspectRatioConverter implements com.google.protobuf.Internal.EnumLiteMap<AspectRatio> {
  @Override
  public AspectRatio findValueByNumber(int number) {
    return AspectRatio.forNumber(number);
  }
}
