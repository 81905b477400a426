/*
 * Checks the status sheet on its own, without a server. A task is built by hand, its upload stage
 * is given progress 104, and PublishManager.dispatchStateChange() passes it to the registered
 * PublishStatusManager. The sheet must appear on the foreground PageActivity with the failure
 * text, a Retry left action and an invisible share area, and clicking Retry must remove it.
 * register() comes before the dispatch, and unregister() runs at the end.
 */
package app.publishstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import app.activity.BaseActivity;
import app.core.bridge.context.AppContext;
import app.feed.report.TestLogSettings;
import app.publish.pipeline.PublishManager;
import app.publish.pipeline.PublishTask;
import app.publish.pipeline.PublishTask2;
import app.publish.pipeline.PublishTaskFactory;
import app.upload.media.UploadParams;

import com.dalrario.kwik.init.module.DesignInitModule;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppContext.class)
public class PublishStatusManagerTest {

  /**
   * A bare host page. AppCompat activities need an AppCompat theme, and setTheme() must run before
   * super.onCreate() to take effect.
   */
  public static class PageActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
      setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
      super.onCreate(savedInstanceState);
    }
  }

  @Test
  public void aFailedUploadShowsTheSheetWithRetryWhichClosesIt() {
    new DesignInitModule().onApplicationAttachBaseContext(AppContext.get());
    TestLogSettings.init(AppContext.get());
    // Fresco is set up with Java buffer memory chunks rather than native ones, which would need a
    // native library under Robolectric.
    Fresco.initialize(AppContext.get(), ImagePipelineConfig.newBuilder(AppContext.get())
        .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
    PageActivity activity = Robolectric.buildActivity(PageActivity.class).setup().get();
    PublishStatusManager.getInstance().register();
    UploadParams options = new UploadParams();
    // A path that need not exist. Nothing here reads the file before the state change is
    // dispatched.
    options.mFilePath = "/missing/video.mp4";
    PublishTask task = PublishTaskFactory.attachUpload(
        new PublishTask(new PublishTask2("test", null, options)), options);
    // Progress 104 is the same value PublishRetryTest sees as lastErrorCode after a failed upload,
    // and here the sheet shows it as a failure.
    task.uploadStage.progress = 104;

    PublishManager.getInstance().dispatchStateChange(task);
    // The sheet is added through the main looper, so the looper is drained before the lookup by
    // tag.
    shadowOf(Looper.getMainLooper()).idle();

    PublishStatusFragment sheet = (PublishStatusFragment)
        activity.getSupportFragmentManager().findFragmentByTag("PublishPhotoStatusFragment");
    assertEquals("Upload failed", sheet.dialogText.getText().toString());
    assertEquals("Retry", sheet.actionLeft.getText().toString());
    assertEquals(View.INVISIBLE, sheet.shareContainer.getVisibility());

    sheet.actionLeft.performClick();
    // The dismissal is also posted, so the looper is drained again before checking that the tag is
    // gone.
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(activity.getSupportFragmentManager().findFragmentByTag("PublishPhotoStatusFragment"));
    PublishStatusManager.getInstance().unregister();
  }
}
