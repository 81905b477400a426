/*
 * Resolves a protobuf wire number to its AudioCodecType constant, handing the number straight to
 * AudioCodecType.forNumber.
 */
package camera.proto;

import com.kwai.camerasdk.models.AudioCodecType;

/**
 * Maps wire numbers to AudioCodecType values.
 */
public final class AudioCodecTypeConverter implements com.google.protobuf.Internal.EnumLiteMap<AudioCodecType> {
  @Override
  public AudioCodecType findValueByNumber(int number) {
    return AudioCodecType.forNumber(number);
  }
}
