package camera.proto;

import com.kwai.camerasdk.models.AudioCodecType;

/**
 * Has an empty body, so it only ties the d_2 type to AudioCodecType.
 */
public final class AudioCodecTypeConverter implements com.google.protobuf.Internal.EnumLiteMap<AudioCodecType> {
}
