/*
 * Robolectric tests for the publish page, run with native graphics so text measuring and drawing
 * work. start sets up design resources, the WebP decoder, storage and logging, grants storage
 * permissions, sets a service token and registers only the publish bridge, so
 * ProxyRegistry.get(PublishModuleBridge.class) returns a PublishModuleBridgeImpl. open drives the
 * activity lifecycle by hand and lays it out before it becomes visible. The tests save a picture
 * to drafts and reopen it by draft id, check that a project's exported part is back on disk after
 * its folder was deleted, and check the cover picker's frame count for an eight-second video file.
 */
package com.dalrario.kwik.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.dalrario.kwik.StartApp;
import com.dalrario.kwik.init.module.DesignInitModule;
import com.dalrario.kwik.init.module.ImageManagerInitModule;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.publish.PublishIntentParams;
import com.dalrario.kwik.module.impl.publish.PublishModuleBridge;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.dalrario.kwik.publish.presenter.widget.AtUserEditText;
import com.google.protobuf.nano.MessageNano;
import com.kwai.camerasdk.Daenerys;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import app.bridge.AppConfigStore;
import app.bridge.StorageDirs;
import app.client.main.publish.draft.DraftRepository;
import app.core.bridge.context.AppContext;
import app.draft.store.DraftManager;
import app.editor.media.player.EditorProjectUtils;
import app.feed.report.TestLogSettings;
import app.proxy.Availability;
import app.proxy.ProxyRegistry;
import app.publish.pipeline.PublishFragment;
import app.util.BitmapUtils;
import app.util.file.FileUtils2;
import publish.cover.preview.CoverFragment;
import publish.draft.PublishDraft;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Only the application class is configured; the SDK level is left to Robolectric's default.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start command: a caption's tag is drawn from its text's bounds
public class PublishModuleBridgeImplTest {

  private static void idle(int rounds) throws InterruptedException {
    // Each round sleeps 20 ms and then idles the main looper, so 50 rounds take about one second
    // of waiting.
    for (int i = 0; i < rounds; i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  /** Opened as the start command opens it: laid out before the draft it reads is bound (a caption's tag fits its width). */
  private static PublishActivity open(Intent intent) {
    // setup() is not used because it would also call visible() before StartApp.layOut runs.
    ActivityController<PublishActivity> page = Robolectric.buildActivity(PublishActivity.class, intent).create().start().postCreate(null).resume();
    StartApp.layOut(page.get());
    return page.visible().get();
  }

  private static void start() {
    new DesignInitModule().onApplicationAttachBaseContext(AppContext.get());
    AppConfigStore.prefs.edit().putBoolean("useSystemWebpDecoder", true).commit();
    new ImageManagerInitModule().onApplicationCreate(AppContext.get());
    StorageDirs.init();
    TestLogSettings.init(AppContext.get());
    // Both storage permissions are granted up front, so the page does not stop to ask for them.
    shadowOf(AppContext.get()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE);
    Me.getInstance().prepareEdit().setServiceToken("st-publish").commitEdits();
    Map<Class<? extends Availability>, Availability> bridges = new HashMap<>();
    bridges.put(PublishModuleBridge.class, new PublishModuleBridgeImpl());
    // The registry holds only the publish bridge, so any lookup of another bridge in these tests
    // finds nothing registered.
    ProxyRegistry.init(bridges);
  }

  @Test
  public void savingAPictureToDraftsKeepsItForThePublishPage() throws Exception {
    start();
    File picture = new File(StorageDirs.getFilesDir(), "picture.png");
    // A blank 90 by 160 bitmap saved at quality 100 serves as the picture.
    BitmapUtils.saveBitmap(Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888), picture.getPath(), 100);
    PublishIntentParams params = new PublishIntentParams(picture);
    params.sourceType = 3;
    params.passThroughParams = new PassThroughParams();
    params.passThroughParams.mHashTag = "food"; // the draft's tag, as a pick from the # list sets it
    // The extra text is an empty JSON object.
    params.extraText = "{}";
    PublishActivity activity = open(ProxyRegistry.get(PublishModuleBridge.class).buildPublishIntent(params));
    idle(50);

    // The draft button saves the draft and finishes the page with RESULT_OK, putting the draft id
    // in EXTRA_TEXT.
    activity.findViewById(R.id.draft_layout).performClick();
    idle(50);

    ShadowActivity shadow = shadowOf(activity);
    assertTrue(activity.isFinishing());
    assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    String draftId = shadow.getResultIntent().getStringExtra(Intent.EXTRA_TEXT);
    assertTrue(DraftManager.isValidDraft(draftId));
    PublishDraft draft = DraftRepository.load(draftId);
    assertEquals(picture.getPath(), draft.mFilePath);
    // Saving also writes a cover image into the draft's own folder.
    assertTrue(new File(StorageDirs.getDraftDir(), draftId + "/cover.png").exists());

    // the draft box opens the page on the saved draft by its name alone
    PublishActivity reopened = open(ProxyRegistry.get(PublishModuleBridge.class).buildPublishIntent(new PublishIntentParams(draftId)));
    idle(50);
    // A page reopened from a saved draft must not finish at once; the checks below expect the
    // title hidden, the draft button shown and the saved tag restored in the text.
    assertFalse(reopened.isFinishing());
    assertEquals(View.GONE, reopened.findViewById(R.id.title_view).getVisibility());
    assertEquals(View.VISIBLE, reopened.findViewById(R.id.draft_layout).getVisibility());
    assertEquals(1, ((AtUserEditText) reopened.findViewById(R.id.content_view)).getHashTagCount());
  }

  @Test
  public void aDraftKeepsThePartsItsProjectWasExportedToAFolderSinceDeleted() throws Exception {
    start();
    // a poster's Next: its background, and a part exported into a folder deleted once the draft is saved
    File background = new File(StorageDirs.getFilesDir(), "bg.png");
    File part = new File(StorageDirs.getFilesDir(), "export/part.png");
    part.getParentFile().mkdirs();
    BitmapUtils.saveBitmap(Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888), background.getPath(), 100);
    BitmapUtils.saveBitmap(Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888), part.getPath(), 100);
    EditorSdk2.VideoEditorProject project = EditorProjectUtils.createPhotoMovieProject(new String[]{background.getPath()}, 10);
    // The project refers to the part by its path inside the export folder.
    project.animatedSubAssets = new EditorSdk2.AnimatedSubAsset[]{EditorSdk2Utils.openAnimatedSubAsset(part.getPath())};
    PublishIntentParams params = new PublishIntentParams(MessageNano.toByteArray(project));
    params.passThroughParams = new PassThroughParams();
    params.extraText = "{}";
    PublishActivity activity = open(ProxyRegistry.get(PublishModuleBridge.class).buildPublishIntent(params));
    idle(50);
    activity.findViewById(R.id.draft_layout).performClick();
    idle(50);
    String draftId = shadowOf(activity).getResultIntent().getStringExtra(Intent.EXTRA_TEXT);
    // The export folder is deleted only after the draft is saved, so the draft cannot rely on the
    // file staying at that path.
    FileUtils2.delete(part.getParentFile());

    // the draft box opens it again
    PublishActivity reopened = open(ProxyRegistry.get(PublishModuleBridge.class).buildPublishIntent(new PublishIntentParams(draftId)));
    idle(50);
    assertFalse(reopened.isFinishing());
    // After reopening, the part exists again at its old path, so the draft must have kept its own
    // copy and put it back.
    assertTrue(part.exists());
  }

  @Test
  public void aVideoFilesCoverPickerSpansTheVideosOwnLength() throws Exception {
    start();
    // an 8 s clip, handed over as the MV page's export and a web page's post hand the page a video file
    File clip = new File(StorageDirs.getFilesDir(), "clip.mp4");
    // The try-with-resources block closes the stream, so the file is complete before the page
    // reads it.
    try (DataOutputStream out = new DataOutputStream(new FileOutputStream(clip))) {
      Daenerys.writeMovieHeaders(out, 8000, 1280, 720);
    }
    PublishIntentParams params = new PublishIntentParams(clip);
    params.sourceType = 1;
    params.passThroughParams = new PassThroughParams();
    params.extraText = "{}";
    PublishActivity activity = open(ProxyRegistry.get(PublishModuleBridge.class).buildPublishIntent(params));
    idle(50);

    activity.findViewById(R.id.cover_layout).performClick();
    idle(20);
    // The cover picker is looked up in the dialog container after the cover button tap and a short
    // idle.
    CoverFragment picker = (CoverFragment) activity.getSupportFragmentManager().findFragmentById(R.id.dialog_container);
    // 16 frames at 0.5 s over the clip's 8 s; as a 10 s one-photo movie it had 20, the last 4 past its end
    assertEquals(16, picker.thumbnails.getFrameCount());
  }
}
