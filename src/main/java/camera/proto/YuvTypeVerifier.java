package camera.proto;

import com.kwai.camerasdk.models.YUVType;

/**
 * Maps wire numbers to YUVType values.
 */
public final class YuvTypeVerifier implements
        com.google.protobuf.Internal.EnumLiteMap<YUVType> {
  @Override
  public YUVType findValueByNumber(int number) {
    return YUVType.forNumber(number);
  }
}
