/*
 * Checks that the media controller built from a native ad reports not playing when the video
 * controller binder in the ad's extras says its video is not playing. The ad carries the
 * controller under an extras key, and the test reads the answer only through the wrapper's
 * isPlaying.
 */
package app.media;

import static org.junit.Assert.assertFalse;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.core.bridge.context.AppContext;

import taltavio.MediationVideoCallbacks;
import taltavio.MediationVideoController;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class FacebookMediaControllerTest {

  @Test
  public void aPausedVideoIsNotPlaying() {
    UnifiedNativeAd ad = new UnifiedNativeAd();
    // the adapter's controller of a video that is paused
    ad.getExtras().putBinder("adapter:facebook:video_controller", new MediationVideoController.Stub() {
      // Only isPlaying matters to the assertion; the other methods do nothing.
      @Override public boolean isPlaying() { return false; }
      @Override public void play() {}
      @Override public void pause() {}
      @Override public void stop() {}
      @Override public void setMuted(boolean muted) {}
      @Override public void setCallbacks(MediationVideoCallbacks videoCallbacks) {}
    });

    assertFalse(new FacebookMediaController(ad).isPlaying());
  }
}
