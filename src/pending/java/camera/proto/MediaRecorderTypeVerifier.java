package camera.proto;

import com.kwai.camerasdk.models.MediaRecorderType;

/**
 * Declares no members of its own; typed to MediaRecorderType values.
 */
public final class MediaRecorderTypeVerifier implements
        com.google.protobuf.Internal.EnumLiteMap<MediaRecorderType> {
}
