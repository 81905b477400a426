package camera.proto;

import com.kwai.camerasdk.models.Business;

/**
 * Maps wire numbers to Business values.
 */
public final class BusinessConverter implements com.google.protobuf.Internal.EnumLiteMap<Business> {
  @Override
  public Business findValueByNumber(int number) {
    return Business.forNumber(number);
  }
}
