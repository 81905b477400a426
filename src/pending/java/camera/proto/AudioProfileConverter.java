package camera.proto;

import com.kwai.camerasdk.models.AudioProfile;

/**
 * Has an empty body, so it only ties the d_2 type to AudioProfile.
 */
public final class AudioProfileConverter implements com.google.protobuf.Internal.EnumLiteMap<AudioProfile> {
}
