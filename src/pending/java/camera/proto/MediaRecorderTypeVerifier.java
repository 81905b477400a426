package camera.proto;

import com.kwai.camerasdk.models.MediaRecorderType;

/**
 * Declares no members of its own; typed to MediaRecorderType values.
 */
public final class MediaRecorderTypeVerifier implements
        f.g.g.da.d_2<MediaRecorderType> {
}
