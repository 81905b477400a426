package app.publish.meta;

import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.dalrario.kwik.module.impl.publish.passthrough.UgcParams;

import app.util.MediaPatterns;

public final class PassThroughFactory {
  /**
   * publishVideoPath must be non-null. The video pattern may match anywhere in it, since find() is
   * used rather than matches().
   */
  public static PassThroughParams buildPassThroughParams(
      String publishVideoPath, String publishSource) {

    boolean isVideo = MediaPatterns.getVideoPattern().matcher(publishVideoPath).find();

    PassThroughParams passThroughParams = new PassThroughParams();
    passThroughParams.mPublishSource = publishSource;
    passThroughParams.mMediaType = isVideo ? "video" : "image";

    // Sound details are attached only on a video match, and the author name is read from the
    // current user at call time.
    if (isVideo) {
      UgcParams ugcParams = new UgcParams();
      ugcParams.mHasUgcSound = true;
      ugcParams.mSoundAuthorName = Me.getInstance().getUserName();
      passThroughParams.mUgcParams = ugcParams;
    }

    return passThroughParams;
  }
}
