/*
 * Turns a protobuf wire number into a CameraApiVersion constant; the lookup and the result for
 * unknown numbers both come from CameraApiVersion.forNumber.
 */
package camera.proto;

import com.kwai.camerasdk.models.CameraApiVersion;

/**
 * Maps wire numbers to CameraApiVersion values.
 */
public final class CameraApiVersionConverter implements com.google.protobuf.Internal.EnumLiteMap<CameraApiVersion> {
  @Override
  public CameraApiVersion findValueByNumber(int number) {
    return CameraApiVersion.forNumber(number);
  }
}
