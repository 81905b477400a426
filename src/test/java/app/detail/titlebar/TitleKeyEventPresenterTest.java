/*
 * Shows that TitleKeyEventPresenter takes the volume keys of the settings screen. The first press
 * only opens a VolumeTopDialog whose bar shows the music volume as a percentage. Each later press
 * moves STREAM_MUSIC by one step and updates the bar. Design and log settings are set up first,
 * and the music volume starts at half its maximum.
 */
package app.detail.titlebar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import app.core.bridge.context.AppContext;
import app.design.dialog.volume.VolumeTopDialog;
import app.feed.report.TestLogSettings;

import com.dalrario.kwik.init.module.DesignInitModule;
import com.dalrario.kwik.settings.SettingsActivity;
import com.dalrario.kwik.settings.SettingsModuleBridgeImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class TitleKeyEventPresenterTest {

  @Test
  public void volumeKeysShowTheMusicVolumeBarAndStepIt() {
    new DesignInitModule().onApplicationAttachBaseContext(AppContext.get());
    TestLogSettings.init(AppContext.get());
    AudioManager audio = AppContext.get().getSystemService(AudioManager.class);
    int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    audio.setStreamVolume(AudioManager.STREAM_MUSIC, max / 2, 0);
    SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class,
        new SettingsModuleBridgeImpl().buildSettingsIntent(AppContext.get())).setup().get();
    TitleKeyEventPresenter<Object, Object> keys = new TitleKeyEventPresenter<>();
    keys.create(new View(screen));
    keys.bind(new Object(), null);

    // the first press shows the bar at the music volume, the next ones move the volume a step each
    press(screen, KeyEvent.KEYCODE_VOLUME_UP);
    ProgressBar bar = ((VolumeTopDialog) dialog(screen)).progressBar;
    // The percentage uses integer arithmetic: with a maximum of 15, say, max / 2 is 7 and the bar
    // shows 7 * 100 / 15 = 46.
    assertEquals(max / 2 * 100 / max, bar.getProgress());
    press(screen, KeyEvent.KEYCODE_VOLUME_UP);
    assertEquals(max / 2 + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    press(screen, KeyEvent.KEYCODE_VOLUME_DOWN);
    press(screen, KeyEvent.KEYCODE_VOLUME_DOWN);
    // Two down presses from max / 2 + 1 end at max / 2 - 1, since the bar is already showing and
    // each press now counts.
    assertEquals(max / 2 - 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    assertEquals((max / 2 - 1) * 100 / max, bar.getProgress());
  }

  private static void press(SettingsActivity screen, int key) {
    // Idles the main looper after each key so the dialog and bar updates posted there have run
    // before the assertions.
    screen.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static Fragment dialog(SettingsActivity screen) {
    // Scans the support fragment manager for the volume dialog; returns null when it was never
    // shown.
    for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
      if (fragment instanceof VolumeTopDialog) {
        return fragment;
      }
    }
    return null;
  }
}
