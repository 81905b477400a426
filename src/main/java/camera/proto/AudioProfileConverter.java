/*
 * Resolves a protobuf wire number to its AudioProfile constant, handing the number straight to
 * AudioProfile.forNumber.
 */
package camera.proto;

import com.kwai.camerasdk.models.AudioProfile;

/**
 * Maps wire numbers to AudioProfile values.
 */
public final class AudioProfileConverter implements com.google.protobuf.Internal.EnumLiteMap<AudioProfile> {
  @Override
  public AudioProfile findValueByNumber(int number) {
    return AudioProfile.forNumber(number);
  }
}
