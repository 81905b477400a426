package camera.proto;

import com.kwai.camerasdk.models.AudioProfile;

/**
 * Has an empty body, so it only ties the d_2 type to AudioProfile.
 */
public final class AudioProfileConverter implements f.g.g.da.d_2<AudioProfile> {
}
