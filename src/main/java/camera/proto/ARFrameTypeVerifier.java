/*
 * Resolves a wire number to an ARFrameType constant by passing it to forNumber and returning
 * whatever that lookup gives.
 */
package camera.proto;

import com.kwai.camerasdk.models.ARFrameType;

/**
 * Maps wire numbers to ARFrameType values.
 */
public final class ARFrameTypeVerifier implements
        com.google.protobuf.Internal.EnumLiteMap<ARFrameType> {
  @Override
  public ARFrameType findValueByNumber(int number) {
    return ARFrameType.forNumber(number);
  }
}
