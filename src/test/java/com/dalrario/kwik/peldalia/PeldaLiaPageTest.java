/*
 * Drives the move page, PeldaLiaActivity, on a generated 300x400 photo: opening it through the
 * bridge proxy, drawing a motion path, and following Next, pro edit and the speed sheet. Waiting
 * always goes through pass, which sleeps and then drains the main looper, repeated up to 1000
 * times until a view or a started activity appears. The tests check the PublishActivity and
 * VideoEditActivity intents and their params, and the result the page sets when publish returns.
 * They also check that a draft saved under its id reopens with its motion points, and where the
 * motion layer and the speed label are placed.
 */
package com.dalrario.kwik.peldalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalrario.kwik.edit.VideoEditActivityTest;
import com.dalrario.kwik.edit.video.VideoEditActivity;
import com.dalrario.kwik.module.impl.edit.VideoEditIntentParams;
import com.dalrario.kwik.module.impl.edit.params.VideoParams;
import com.dalrario.kwik.module.impl.move.PeldaLiaModuleBridge;
import com.dalrario.kwik.module.impl.move.PeldaLiaParams;
import com.dalrario.kwik.module.impl.publish.PublishIntentParams;
import com.dalrario.kwik.publish.PublishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import app.proxy.ProxyRegistry;
import app.draft.store.DraftPaths;
import app.shared.core.move.PeldaLiaFragment;

@RunWith(RobolectricTestRunner.class)
public class PeldaLiaPageTest {

  /**
   * The sleep gives work off the main thread time to progress, and idle then runs whatever was
   * posted to the main looper.
   */
  static void pass(int millis) throws InterruptedException {
    Thread.sleep(millis);
    ShadowLooper.shadowMainLooper().idle();
  }

  /** The move page on a picked photo, as the picker's move mode hands it over, once its tabs show. */
  static PeldaLiaActivity openOnAPhoto(File picture) throws Exception {
    PeldaLiaParams params = new PeldaLiaParams();
    // The photo is passed by absolute path in moveName. The publish source is set to move so it
    // can be checked on the outgoing intents later.
    params.moveName = picture.getAbsolutePath();
    params.passThroughParams.mPublishSource = "move";
    PeldaLiaActivity activity = Robolectric.buildActivity(PeldaLiaActivity.class,
        ProxyRegistry.get(PeldaLiaModuleBridge.class).buildPeldaLiaIntent(params)).setup().get();
    // Its presence is the ready signal, polled for up to 1000 rounds of 10 ms.
    for (int i = 0; i < 1000 && activity.findViewById(R.id.motion_mask_view) == null; i++) {
      pass(10);
    }
    return activity;
  }

  /** A finger drawn across the photo makes a motion path, and with it the move effect's points. */
  static void drawPath(View mask) {
    long now = SystemClock.uptimeMillis();
    // The stroke runs across the middle from a quarter to three quarters of the width in ten
    // moves, 20 ms apart. For a 400-pixel-wide view that is x = 100 to 300 in steps of 20.
    float y = mask.getHeight() / 2f;
    mask.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, mask.getWidth() / 4f, y, 0));
    for (int i = 1; i <= 10; i++) {
      mask.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * i, MotionEvent.ACTION_MOVE,
          mask.getWidth() / 4f + mask.getWidth() / 2f * i / 10, y, 0));
    }
    // The up event comes at 220 ms, after the last move at 200 ms, and ends the stroke at the same
    // point.
    mask.dispatchTouchEvent(MotionEvent.obtain(now, now + 220, MotionEvent.ACTION_UP, mask.getWidth() * 3 / 4f, y, 0));
  }

  static File picture() throws Exception {
    File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "move.png");
    try (FileOutputStream out = new FileOutputStream(picture)) {
      // A blank PNG is enough, because the tests look at paths, intents and layout, not pixel
      // content.
      Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return picture;
  }

  @Test
  public void thePickedPhotoIsLoadedAMotionPathDrawnNextPublishesTheVideoAndADraftReopensIt() throws Exception {
    File picture = picture();
    PeldaLiaActivity activity = openOnAPhoto(picture);
    PeldaLiaFragment page = (PeldaLiaFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    assertEquals(picture.getAbsolutePath(), page.model.mImagePath);
    // The photo is both the model's image path and the first track asset of the editor project.
    assertEquals(picture.getAbsolutePath(), page.model.mEditorSdkProject.trackAssets[0].assetPath);
    drawPath(activity.findViewById(R.id.motion_mask_view));
    assertFalse(page.model.getMPeldaLiaInfo().mMoveEffectInfo.mMoveEffectPoints.isEmpty());

    activity.findViewById(R.id.next).performClick();
    Intent publish = null;
    // Next exports the video first, so the publish intent may take many rounds to appear.
    for (int i = 0; i < 1000 && publish == null; i++) {
      pass(10);
      publish = shadowOf(activity).getNextStartedActivity();
    }
    assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
    PublishIntentParams publishParams = publish.getParcelableExtra("publish_intent_params");
    assertTrue(new File(publishParams.filePath).isFile());
    assertEquals("move", publishParams.passThroughParams.mPublishSource);
    // the exported video is handed on once, when finished
    assertNull(shadowOf(activity).getNextStartedActivity());

    // saved as a draft on the publish page: the move project is kept under the draft's id, and
    // publish's Back (PeldaLiaParams with that id) opens it again with its motion
    shadowOf(activity).receiveResult(publish, Activity.RESULT_OK, new Intent()
        .putExtra(Intent.EXTRA_RETURN_RESULT, "draft").putExtra(Intent.EXTRA_TEXT, "move-draft-1"));
    // The result is already OK here, while the draft's info file can appear later; the loop waits
    // for it.
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    for (int i = 0; i < 1000 && !DraftPaths.peldaLiaInfoFile("move-draft-1").isFile(); i++) {
      pass(10);
    }
    // Reopening with only the draft id must restore the motion from that saved file.
    PeldaLiaActivity reopened = Robolectric.buildActivity(PeldaLiaActivity.class,
        ProxyRegistry.get(PeldaLiaModuleBridge.class).buildPeldaLiaIntent(new PeldaLiaParams("move-draft-1"))).setup().get();
    PeldaLiaFragment draftPage = (PeldaLiaFragment) reopened.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    // The draft page's model is checked only once its mask view shows.
    for (int i = 0; i < 1000 && reopened.findViewById(R.id.motion_mask_view) == null; i++) {
      pass(10);
    }
    assertEquals("move-draft-1", draftPage.model.getMDraftId());
    assertFalse(draftPage.model.getMPeldaLiaInfo().mMoveEffectInfo.mMoveEffectPoints.isEmpty());
  }

  /** The layer a motion is drawn on lies on the picture (the preview, raised over the tabs). */
  @Test
  public void theMotionLayerLiesOnThePicture() throws Exception {
    PeldaLiaActivity activity = openOnAPhoto(picture());
    // An extra pause lets layout settle before the two views' positions are compared.
    pass(100);
    VideoEditActivityTest.assertOnThePicture(activity.findViewById(R.id.player_view), activity.findViewById(R.id.motion_mask_view));
  }

  @Test
  public void aPostFromNextEndsTheMovePage() throws Exception {
    PeldaLiaActivity activity = openOnAPhoto(picture());
    drawPath(activity.findViewById(R.id.motion_mask_view));
    activity.findViewById(R.id.next).performClick();
    Intent publish = null;
    for (int i = 0; i < 1000 && publish == null; i++) {
      pass(10);
      publish = shadowOf(activity).getNextStartedActivity();
    }
    // as PublishActivity closes after its post: the page ends with the post's result
    // (the test's failing official-build check already marks the page finishing)
    Intent post = new Intent().putExtra(Intent.EXTRA_RETURN_RESULT, "post");
    shadowOf(activity).receiveResult(publish, Activity.RESULT_OK, post);
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    // Intent does not override equals, so this checks that the page passes on the very intent
    // object it received.
    assertEquals(post, shadowOf(activity).getResultIntent());
  }

  /** The speed sheet's number stands centred over the seek bar's thumb, at opening and after a pull. */
  @Test
  public void theSpeedNumberStandsOverItsThumb() throws Exception {
    PeldaLiaActivity activity = openOnAPhoto(picture());
    drawPath(activity.findViewById(R.id.motion_mask_view));
    activity.findViewById(R.id.speed_view).performClick();
    pass(500);
    SeekBar seekBar = activity.findViewById(R.id.speed_seek_bar);
    TextView label = activity.findViewById(R.id.speed_text_view);
    // -1 means checking at opening without touching the bar; 80 then moves the thumb.
    for (int progress : new int[] {-1, 80}) {
      if (progress >= 0) {
        seekBar.setProgress(progress);
        pass(100);
      }
      // Thumb centre as the bar's left edge, plus its left padding, minus the thumb offset, plus
      // the centre of the thumb drawable's bounds. The label's centre must lie within 2 pixels of
      // it.
      int thumbCentre = seekBar.getLeft() + seekBar.getPaddingLeft() - seekBar.getThumbOffset() + seekBar.getThumb().getBounds().centerX();
      assertEquals(thumbCentre, label.getX() + label.getWidth() / 2f, 2f);
    }
  }

  @Test
  public void proEditExportsAndOpensTheVideoEditorWithTheVideo() throws Exception {
    PeldaLiaActivity activity = openOnAPhoto(picture());
    drawPath(activity.findViewById(R.id.motion_mask_view));
    // Pro edit also exports before leaving, so the wait is for the VideoEditActivity intent.
    activity.findViewById(R.id.edit_pro_view).performClick();
    Intent edit = null;
    for (int i = 0; i < 1000 && edit == null; i++) {
      pass(10);
      edit = shadowOf(activity).getNextStartedActivity();
    }
    assertEquals(VideoEditActivity.class.getName(), edit.getComponent().getClassName());
    VideoEditIntentParams editParams = edit.getParcelableExtra("edit_params");
    // The exported file is the first path of the video params and must exist on disk.
    assertTrue(new File(((VideoParams) editParams.mediaParams).paths[0]).isFile());
    assertEquals("move", editParams.passThroughParams.mPublishSource);
  }
}
