/*
 * Plays out a cancel that arrives while the clip export thread is still waiting on the export
 * scheduler, and expects the callback to report only a cancel, with no ready or failed. The test
 * holds PriorityExportScheduler.LOCK itself so the exporting thread must stop there. It then
 * cancels, releases the lock and pumps the main looper until a callback arrives.
 */
package app.common;

import static org.junit.Assert.assertEquals;

import com.dalrario.kwik.model.UgcMusic;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.core.bridge.context.AppContext;
import download.manager.DownloadManager;
import f.j.d.export.PriorityExportScheduler;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class MusicClipManagerTest {
  @Rule public TemporaryFolder dir = new TemporaryFolder();

  @Test
  public void aCancelWhileTheClipExportStartsCancelsIt() throws Exception {
    DownloadManager.init(AppContext.get(), dir.newFolder("downloads"), null);
    File source = dir.newFile("77play.mp4");
    Files.write(source.toPath(), new byte[4096]);
    UgcMusic music = new UgcMusic();
    music.mSoundPhotoId = "77";
    music.mPhotoUrl = "http://localhost/media/video/77.mp4";
    // Callbacks may arrive on another thread, so events is a copy-on-write list that the test
    // thread can read without extra locking.
    List<String> events = new CopyOnWriteArrayList<>();
    MusicClipManager.ClipCallback callback = new MusicClipManager.ClipCallback() {
      public void onClipReady(File file) { events.add("ready"); }
      public void onProgress(float progress) {}
      public void onClipFailed() { events.add("failed"); }
      public void onCancel() { events.add("cancel"); }
    };

    Thread clip = new Thread(() -> MusicClipManager.exportClip(music, source, new File(dir.getRoot(), "clip.mp4"), callback));
    // another export is being scheduled, so the clip's run() waits for the scheduler while the user cancels
    synchronized (PriorityExportScheduler.LOCK) {
      clip.start();
      // BLOCKED means the clip thread is waiting to enter a monitor, so the cancel below lands
      // after the export has started but before it can go on.
      while (clip.getState() != Thread.State.BLOCKED) {
        Thread.sleep(1);
      }
      MusicClipManager.cancelClip(music);
    }
    clip.join();
    // Waits at most 500 rounds of 10 ms, about 5 s, idling the main looper each round so callbacks
    // posted there run, and stops as soon as any event is recorded.
    for (int i = 0; i < 500 && events.isEmpty(); i++) {
      Thread.sleep(10);
      ShadowLooper.shadowMainLooper().idle();
    }

    assertEquals(List.of("cancel"), events);
  }
}
