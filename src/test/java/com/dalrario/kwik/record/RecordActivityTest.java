package com.dalrario.kwik.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.StartMedia;
import com.dalrario.kwik.SystemWebpDecoder;
import com.dalrario.kwik.edit.video.VideoEditActivity;
import com.dalrario.kwik.module.impl.record.RecordIntentParams;
import com.dalrario.kwik.module.impl.record.RecordModuleBridge;
import com.dalrario.kwik.transfer.urirouter.UriRouterActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.camera.core.CameraSession2;
import download.manager.DownloadManager;
import download.manager.DownloadTask;
import app.edit.preview.VideoEditFragment;
import app.config.test.TestConfig;
import app.filter.FilterManager;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import app.lanvirio.seek.SeekFragment;
import app.proxy.ProxyRegistry;
import f.j.d.e.b.VideoSegment;

import app.pool.SoLoader;
import app.record.RecordFragment;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {

  @AfterClass
  public static void stopServer() {
    StubServer.stop();
  }

  @After
  public void letDownloadsEnd() throws InterruptedException {
    // a filter download still running would notify under the dispatcher's lock while the next
    // test's application is made, and that application's DownloadManager.init waits for the lock
    for (DownloadTask task : DownloadManager.getInstance().tasks.values()) {
      for (int i = 0; i < 500 && task.isRunning(); i++) {
        Thread.sleep(20);
      }
    }
  }

  @Test
  public void theRecordPageUrlOpensTheCameraWithTheDefaultParams() {
    Application app = RuntimeEnvironment.getApplication();
    SystemWebpDecoder.startImagePipeline(app);
    // the camera engine's native libraries are not here; a device with a camera
    SoLoader.setLoader(name -> { });
    shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);

    UriRouterActivity router = Robolectric.buildActivity(UriRouterActivity.class,
        new Intent(Intent.ACTION_VIEW, Uri.parse("ks://record"))).setup().get();
    Intent record = shadowOf(app).getNextStartedActivity();
    if (record == null) {
      record = shadowOf(router).getNextStartedActivity();
    }
    assertEquals(RecordActivity.class.getName(), record.getComponent().getClassName());
    ActivityController<RecordActivity> controller = Robolectric.buildActivity(RecordActivity.class, record).setup();
    RecordFragment fragment = (RecordFragment) controller.get().getFragment();
    assertEquals("uri", fragment.recordParams.passThroughParams.mRecordSource);
    controller.pause().stop().destroy();
  }

  @Test
  public void withoutACameraTheRecordPageCloses() {
    Application app = RuntimeEnvironment.getApplication();
    SystemWebpDecoder.startImagePipeline(app);
    SoLoader.setLoader(name -> { });
    Intent intent = ProxyRegistry.get(RecordModuleBridge.class).buildRecordIntent(new RecordIntentParams("camera"));
    RecordActivity activity = Robolectric.buildActivity(RecordActivity.class, intent).create().start().visible().get();
    assertTrue(activity.isFinishing());
  }

  /** A touch down and up at the view's centre, as a finger taps it. */
  static void tap(View view) {
    long now = SystemClock.uptimeMillis();
    float x = view.getWidth() / 2f;
    float y = view.getHeight() / 2f;
    view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
  }

  /** A tap as a finger's touch comes: through the window, at the view's centre as laid out. */
  static void tapThroughWindow(View view) {
    int[] at = new int[2];
    view.getLocationInWindow(at);
    long now = SystemClock.uptimeMillis();
    float x = at[0] + view.getWidth() / 2f;
    float y = at[1] + view.getHeight() / 2f;
    View window = view.getRootView();
    window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
  }

  /** The clock runs on frame by frame, so animations run to their end. */
  static void idleFrames(int millis) {
    for (int i = 0; i < millis; i += 20) {
      ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }
  }

  static RecordActivity openRecordPage() {
    Application app = RuntimeEnvironment.getApplication();
    SystemWebpDecoder.startImagePipeline(app);
    SoLoader.setLoader(name -> { });
    shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    // as on a device, frames come only as time passes
    ShadowChoreographer.setPaused(true);
    Intent intent = ProxyRegistry.get(RecordModuleBridge.class).buildRecordIntent(new RecordIntentParams("camera"));
    // kept short of resumed: a resumed page is told to finish by the official-build check, and a finishing page drops the recorder's events
    return Robolectric.buildActivity(RecordActivity.class, intent).create().start().visible().get();
  }

  @Test
  // the platform's metadata probe reads the recorded files, as a device's does
  @Config(shadows = StartMedia.Retriever.class)
  public void aTapRecordsUntilTheSecondTapTheDeleteButtonTakesTheLastSegmentBackAndFinishOpensTheEditor() throws Exception {
    // a video file is no picture to the platform's decoder
    ShadowBitmapFactory.setAllowInvalidImageData(false);
    RecordActivity activity = openRecordPage();
    CameraSession2 camera = ((RecordFragment) activity.getFragment()).presenter.recordDelegate;
    View shoot = activity.findViewById(R.id.shoot_view);

    tap(shoot);
    ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);
    assertTrue(camera.isRecording());
    tap(shoot);
    // the segment lasts as long as the clock ran, not the 17 s the page allows
    assertEquals(1, camera.getSegmentPaths().size());
    VideoSegment first = camera.getSegmentPaths().get(0);
    assertEquals(1200, first.mEndTime, 100);
    assertTrue(new File(first.mVideoPath).isFile());

    // the first tap on delete marks the last segment, the second removes it and its file
    View delete = activity.findViewById(R.id.delete_segment_view);
    delete.performClick();
    assertEquals(1, camera.getSegmentPaths().size());
    delete.performClick();
    assertTrue(camera.getSegmentPaths().isEmpty());
    assertFalse(new File(first.mVideoPath).exists());

    tap(shoot);
    ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
    tap(shoot);
    activity.findViewById(R.id.finish_record_btn).performClick();
    ShadowLooper.idleMainLooper();
    Intent editor = shadowOf(activity).getNextStartedActivity();
    assertEquals(VideoEditActivity.class.getName(), editor.getComponent().getClassName());
    // the editor loads the recorded segment with its frame size and stays open
    VideoEditActivity edit = Robolectric.buildActivity(VideoEditActivity.class, editor).create().start().visible().get();
    VideoEditFragment page = (VideoEditFragment) edit.getFragment();
    for (int i = 0; i < 500 && page.readyState == null && !edit.isFinishing(); i++) {
      Thread.sleep(20);
      ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }
    assertFalse(edit.isFinishing());
    assertTrue(EditorSdk2Utils.getComputedWidth(page.readyState.mEditorSdkProject) > 0);
  }

  @Test
  public void aTapWhileTheButtonPlaysItsShootAnimationLeavesTheRecordingRunning() {
    RecordActivity activity = openRecordPage();
    CameraSession2 camera = ((RecordFragment) activity.getFragment()).presenter.recordDelegate;
    View shoot = activity.findViewById(R.id.shoot_view);
    // a frame lays the page out
    idleFrames(20);
    tap(shoot);
    assertTrue(camera.isRecording());
    // the button is disabled for the 300 ms of its shoot animation
    tapThroughWindow(shoot);
    assertTrue(camera.isRecording());
  }

  @Test
  public void aSheetShownAndClosedOverThePageLeavesTheCameraOpen() {
    RecordActivity activity = openRecordPage();
    CameraSession2 camera = ((RecordFragment) activity.getFragment()).presenter.recordDelegate;
    SeekFragment sheet = SeekFragment.newInstance(0, 30000, 17000);
    sheet.showIn(activity);
    ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    sheet.dismiss();
    ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
    assertFalse(camera.isBusy());
    tap(activity.findViewById(R.id.shoot_view));
    assertTrue(camera.isRecording());
  }

  @Test
  public void onceTheFilterSheetClosesAFingerReachesTheShootButtonAgain() {
    RecordActivity activity = openRecordPage();
    CameraSession2 camera = ((RecordFragment) activity.getFragment()).presenter.recordDelegate;
    activity.findViewById(R.id.filter_layout).performClick();
    idleFrames(500);
    activity.onBackPressed();
    idleFrames(1000);
    // a finger's touch comes through the window, so a layer left over the page would take it
    tapThroughWindow(activity.findViewById(R.id.shoot_view));
    assertTrue(camera.isRecording());
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void theShootButtonIsDrawnAgainAsTheFilterSheetCloses() {
    RecordActivity activity = openRecordPage();
    activity.findViewById(R.id.filter_layout).performClick();
    idleFrames(500);
    activity.onBackPressed();
    View root = activity.getWindow().getDecorView();
    Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    // a frame as the button starts fading in, then one after the fade
    idleFrames(20);
    root.draw(new Canvas(screen));
    idleFrames(1000);
    root.draw(new Canvas(screen));
    View shoot = activity.findViewById(R.id.shoot_view);
    int[] at = new int[2];
    shoot.getLocationInWindow(at);
    int centre = screen.getPixel(at[0] + shoot.getWidth() / 2, at[1] + shoot.getHeight() / 2);
    assertTrue(Integer.toHexString(centre), Color.red(centre) > 128);
  }

  @Test
  public void afterASwipeToTheNextFilterTheFilterButtonShowsItInItsPlace() throws Exception {
    // the filter list comes from the stand-in server
    TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
    RecordActivity activity = openRecordPage();
    for (int i = 0; i < 500 && FilterManager.isFilterListEmpty(); i++) {
      Thread.sleep(20);
      ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }
    idleFrames(100);
    // a finger drawn leftwards over the preview, through the window, past a quarter of its width
    View preview = activity.findViewById(R.id.preview);
    int[] at = new int[2];
    preview.getLocationInWindow(at);
    float x = at[0] + preview.getWidth() / 2f;
    float y = at[1] + preview.getHeight() / 2f;
    float by = -preview.getWidth() / 2f;
    long now = SystemClock.uptimeMillis();
    View window = activity.getWindow().getDecorView();
    window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    for (int i = 1; i <= 10; i++) {
      window.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * i, MotionEvent.ACTION_MOVE, x + by * i / 10, y, 0));
    }
    window.dispatchTouchEvent(MotionEvent.obtain(now, now + 220, MotionEvent.ACTION_UP, x + by, y, 0));
    idleFrames(1000);
    // the button names the filter applied, in its own place, where a touch reaches it
    String applied = ((RecordFragment) activity.getFragment()).presenter.getModel().mFilter.mName;
    assertEquals("Warm", applied);
    View button = activity.findViewById(R.id.filter_layout);
    assertEquals(applied, ((TextView) activity.findViewById(R.id.button_filter_name)).getText().toString());
    assertEquals(0f, button.getTranslationX(), 0f);
  }
}
