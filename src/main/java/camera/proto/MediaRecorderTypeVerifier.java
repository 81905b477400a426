/*
 * Resolves a wire number to a MediaRecorderType constant by passing it to forNumber and returning
 * whatever that lookup gives.
 */
package camera.proto;

import com.kwai.camerasdk.models.MediaRecorderType;

/**
 * Maps wire numbers to MediaRecorderType values.
 */
public final class MediaRecorderTypeVerifier implements
        com.google.protobuf.Internal.EnumLiteMap<MediaRecorderType> {
  @Override
  public MediaRecorderType findValueByNumber(int number) {
    return MediaRecorderType.forNumber(number);
  }
}
