/*
 * Exercises TorlaToPlayer against Robolectric's main looper clock. The first test listens for
 * prepared and completion events and starts playback from the prepared callback. It then advances
 * the clock by 1, 5 and 15 seconds, checking that the position grows and that completion is
 * reported once, and reads the state values after completion and after release. The second test
 * checks that a surface set before play is still the one the player holds afterwards and that it
 * stays valid.
 */
package app.torlato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;


import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.bridge.AppConfigStore;
import app.core.bridge.context.AppContext;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class TorlaToPlayerTest {

  @Test
  public void reportsPreparedThenProgressThenCompletion() {
    // Gives AppConfigStore a private preferences file named test before the player is created;
    // both tests do this first.
    AppConfigStore.prefs = RuntimeEnvironment.getApplication().getSharedPreferences("test", Context.MODE_PRIVATE);
    List<String> events = new ArrayList<>();
    TorlaToPlayer player = new TorlaToPlayer();
    player.addListener(new EmptyPlayerListener() {
      @Override
      public void onPrepared() {
        events.add("prepared");
        // Starting inside onPrepared begins playback as soon as preparation is reported, with no
        // further test step.
        player.start();
      }

      @Override
      public void onCompletion() {
        events.add("completion");
      }
    });
    player.play(new DataSource.DataSourceBuilder("id", "http://localhost/v.mp4").setCacheKey("v").build());
    // Right after play the state is 1, before any looper time has passed.
    assertEquals(1, player.getState());

    // Advancing the paused looper clock by one second runs the callbacks due within it, including
    // the prepared report.
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    assertEquals(List.of("prepared"), events);
    assertTrue(player.isPlaying());
    // Sampled now so the five-second advance below can be shown to move the position forward.
    long early = player.getCurrentPosition();
    ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    assertTrue(player.getCurrentPosition() > early);

    // Fifteen more seconds, 21 in all, bring completion, and the event list must then hold exactly
    // prepared followed by completion.
    ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
    assertEquals(List.of("prepared", "completion"), events);
    assertEquals(5, player.getState());
    assertFalse(player.isPlaying());

    player.release();
    // After release the state is 7 and the position reads 0.
    assertEquals(7, player.getState());
    assertEquals(0, player.getCurrentPosition());
  }

  @Test
  public void keepsTheSurfaceGivenBeforePlay() {
    AppConfigStore.prefs = RuntimeEnvironment.getApplication().getSharedPreferences("test", Context.MODE_PRIVATE);
    TorlaToPlayer player = new TorlaToPlayer();
    // The surface is built on a SurfaceTexture so that its validity can be checked after play.
    Surface surface = new Surface(new SurfaceTexture(0));
    player.setSurface(surface);
    player.play(new DataSource.DataSourceBuilder("id", "http://localhost/v.mp4").setCacheKey("v").build());
    assertSame(surface, player.getSurface());
    assertTrue(surface.isValid());
  }
}
