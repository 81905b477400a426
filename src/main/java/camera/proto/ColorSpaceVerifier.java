/*
 * Resolves ColorSpace wire numbers for the protobuf runtime by handing each number to
 * ColorSpace.forNumber.
 */
package camera.proto;

import com.kwai.camerasdk.models.ColorSpace;

/**
 * Maps wire numbers to ColorSpace values.
 */
public final class ColorSpaceVerifier implements com.google.protobuf.Internal.EnumLiteMap<ColorSpace> {
  @Override
  public ColorSpace findValueByNumber(int number) {
    return ColorSpace.forNumber(number);
  }
}
