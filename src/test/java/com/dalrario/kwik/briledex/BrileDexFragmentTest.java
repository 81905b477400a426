/*
 * Runs the MV editing flow end to end under Robolectric with a StubServer. A template described in
 * JSON, whose resources sit on that server, is opened in BrileDexActivity with two picked PNGs for
 * its five slots through the bridge that ProxyRegistry returns. The test waits for the editor
 * project, then checks how slots reuse the picks and how the row lays out. After that it replaces
 * one photo through the picker's result, edits the essay text through MVEssayEditActivity, chooses
 * a music effect from LanvaRoPresets, and finally exports and reads the publish intent.
 * writePicture supplies real image files for each pick, and stopServer ends the shared server once
 * the whole class is done.
 */
package com.dalrario.kwik.briledex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.briledex.essay.edit.MVEssayEditActivity;
import com.dalrario.kwik.model.PickedMedia;
import com.dalrario.kwik.module.impl.mv.edit.BrileDexIntentParams;
import com.dalrario.kwik.module.impl.mv.edit.BrileDexModuleBridge;
import com.dalrario.kwik.module.impl.mv.model.MVTemplate;
import com.dalrario.kwik.module.impl.publish.PublishIntentParams;
import com.dalrario.kwik.SystemWebpDecoder;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.mv.export2.MvFileLocator;
import app.net.api.JsonUtils;
import app.proxy.ProxyRegistry;
import download.manager.DownloadManager;
import kwik.lanvaro.LanvaRoPresets;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BrileDexFragmentTest {

  /**
   * Writes a blank ARGB_8888 bitmap of the given size as a PNG at quality 100; parent directories
   * are made first, and try-with-resources closes the stream even if compression throws.
   */
  static void writePicture(File file, int width, int height) throws Exception {
    file.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(file)) {
      Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }

  /**
   * Runs once after all tests of the class, because the test starts the server without stopping it
   * itself.
   */
  @AfterClass
  public static void stopServer() {
    StubServer.stop();
  }

  @Test
  public void usingATemplateDownloadsItBuildsTheMvFromThePickedPicturesAndExportsItToPublish() throws Exception {
    // The base keeps its scheme here because it becomes part of the template's resourcesUrl below.
    String base = StubServer.start();
    SystemWebpDecoder.startImagePipeline(RuntimeEnvironment.getApplication());
    // Robolectric grants no permissions on its own, so the network-state permission is granted
    // before the download starts.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
    DownloadManager.init(RuntimeEnvironment.getApplication(),
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "downloads"), null);
    // The template asks for five pictures while only two are picked below, which sets up the reuse
    // checked later; its 720x1280 size matches the video metadata registered next.
    MVTemplate template = JsonUtils.GSON.fromJson("{\"templateId\":\"9001\",\"numberOfPics\":5,"
        + "\"resourcesUrl\":\"" + base + "/media/mv/9001.zip\",\"width\":720,\"height\":1280}", MVTemplate.class);
    // Robolectric's MediaMetadataRetriever reports nothing for a path unless metadata was added
    // for it, so the template video's path under MvFileLocator.templateDir is given a 15000 ms
    // duration and a 720x1280 frame.
    String video = new File(MvFileLocator.templateDir(template), "templateVideo.mp4").getAbsolutePath();
    ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, "15000");
    ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
    ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
    ArrayList<PickedMedia> picked = new ArrayList<>();
    // Two landscape 400x300 pictures, each with a crop spanning 0 to 1 on both axes.
    for (int i = 0; i < 2; i++) {
      File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked" + i + ".png");
      writePicture(picture, 400, 300);
      PickedMedia media = new PickedMedia(picture.getAbsolutePath(), false, 0, 0f);
      media.mCropInfo = new RectF(0, 0, 1, 1);
      picked.add(media);
    }

    BrileDexIntentParams params = new BrileDexIntentParams(template.mId);
    params.template = template;
    params.pickedMedia = picked;
    BrileDexActivity activity = Robolectric.buildActivity(BrileDexActivity.class,
        ProxyRegistry.get(BrileDexModuleBridge.class).buildBrileDexIntent(params)).setup().get();
    BrileDexFragment fragment = (BrileDexFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    // Waits at most 1000 rounds of 10 ms for the editor project, idling the main looper each round
    // so the download and build results posted to it are handled.
    for (int i = 0; i < 1000 && fragment.data.mEditorProject == null; i++) {
      Thread.sleep(10);
      ShadowLooper.shadowMainLooper().idle();
    }

    assertEquals(5, fragment.data.mTemplateElements.size());
    // once the template is in, its download overlay leaves the page uncovered
    assertNull(((View) activity.findViewById(R.id.downloading_layout).getParent()).getBackground());
    assertEquals(picked.get(1).mPath, fragment.data.mTemplateElements.get(1).mReplaceFilePath);
    assertNotNull(fragment.data.mEditorProject);
    // the picked count and the last of the buttons spread over the row show whole within the screen
    for (int id : new int[] {R.id.element_count_view, R.id.text_settings_view}) {
      View view = activity.findViewById(id);
      int[] at = new int[2];
      view.getLocationOnScreen(at);
      assertTrue(view.getWidth() > 0 && at[0] + view.getWidth() <= activity.getWindow().getDecorView().getWidth());
    }
    // photos are reused in turn when fewer were picked than the template holds
    assertEquals(picked.get(0).mPath, fragment.data.mEditorProject.animatedSubAssets[2].assetPath);
    RecyclerView elements = activity.findViewById(R.id.recycler_view);
    assertEquals(5, elements.getAdapter().getItemCount());

    // a tap on a photo picks another for it (the picker's MV mode, one picture), and the MV is built again with it
    elements.measure(0, 0);
    elements.layout(0, 0, 1080, 200);
    elements.findViewHolderForAdapterPosition(1).itemView.performClick();
    // The tap's picker intent is taken from the shadow's queue so the result below can be matched
    // to that request.
    Intent pick = shadowOf(activity).getNextStartedActivity();
    File other = new File(RuntimeEnvironment.getApplication().getCacheDir(), "other.png");
    writePicture(other, 300, 400);
    PickedMedia replacement = new PickedMedia(other.getAbsolutePath(), false, 0, 0f);
    replacement.mCropInfo = new RectF(0, 0, 1, 1);
    ArrayList<PickedMedia> result = new ArrayList<>();
    result.add(replacement);
    // The picker's answer is a one-item parcelable list under EXTRA_RETURN_RESULT, delivered as an
    // OK result for the picker request.
    shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(Intent.EXTRA_RETURN_RESULT, result));
    assertEquals(other.getAbsolutePath(), fragment.data.mTemplateElements.get(1).mReplaceFilePath);
    // The replacement must reach both the template element and the rebuilt project's asset at the
    // same slot.
    assertEquals(other.getAbsolutePath(), fragment.data.mEditorProject.animatedSubAssets[1].assetPath);

    // the template's essay slot holds its default text; the essay page edits it and hands it back
    assertEquals("Summer trip", fragment.data.mEssayItems.get(0).mText);
    activity.findViewById(R.id.essay_edit_view).performClick();
    Intent essayIntent = shadowOf(activity).getNextStartedActivity();
    // the page gets parcelled copies of the items, as an activity start delivers them
    Parcel parcel = Parcel.obtain();
    // Writing the intent into a Parcel and reading it back from position 0 makes fresh item
    // objects, so text typed on the essay page can reach the fragment only through the result.
    essayIntent.writeToParcel(parcel, 0);
    parcel.setDataPosition(0);
    Intent delivered = Intent.CREATOR.createFromParcel(parcel);
    // kept short of resumed: a resumed page is told to finish by the official-build check, and a finishing list loads nothing
    MVEssayEditActivity essayPage = Robolectric.buildActivity(MVEssayEditActivity.class, delivered).create().start().visible().get();
    RecyclerView essayRows = essayPage.findViewById(R.id.recycler_view);
    // Waits at most 1000 rounds of 10 ms for the essay list to fill before laying out its rows.
    for (int i = 0; i < 1000 && essayRows.getAdapter().getItemCount() == 0; i++) {
      Thread.sleep(10);
      ShadowLooper.shadowMainLooper().idle();
    }
    essayRows.measure(0, 0);
    essayRows.layout(0, 0, 1080, 1920);
    ((EditText) essayRows.getChildAt(0).findViewById(R.id.edit_view)).setText("Sea and sun");
    essayPage.findViewById(R.id.right_btn).performClick();
    // The essay page's result intent, set when its right button is clicked, is handed back to the
    // editor as the answer to the essay request.
    shadowOf(activity).receiveResult(essayIntent, Activity.RESULT_OK, shadowOf(essayPage).getResultIntent());
    assertEquals("Sea and sun", fragment.data.mEssayItems.get(0).mText);
    assertTrue(fragment.data.mIsEssayEdited);

    // the music effect button opens the effect panel; choosing one stores it in the project
    activity.findViewById(R.id.music_effect_view).performClick();
    ShadowLooper.shadowMainLooper().idle();
    View panel = activity.findViewById(R.id.root_layout);
    RecyclerView effects = panel.findViewById(R.id.recycler_view);
    // The panel lists one row per preset; tapping row 1 must store preset 1 itself in the project
    // data.
    assertEquals(LanvaRoPresets.getPresets().size(), effects.getAdapter().getItemCount());
    effects.measure(0, 0);
    effects.layout(0, 0, 1080, 200);
    effects.findViewHolderForAdapterPosition(1).itemView.performClick();
    assertEquals(LanvaRoPresets.getPresets().get(1), fragment.data.mLanvaRo);

    // Next exports the MV and opens publishing with the exported file
    activity.findViewById(R.id.export_view).performClick();
    Intent publish = null;
    // Export ends later, so the loop polls at most 500 rounds of 10 ms for a started activity; if
    // none starts, publish stays null and the next line throws.
    for (int i = 0; i < 500 && publish == null; i++) {
      Thread.sleep(10);
      ShadowLooper.shadowMainLooper().idle();
      publish = shadowOf(activity).getNextStartedActivity();
    }
    PublishIntentParams publishParams = publish.getParcelableExtra("publish_intent_params");
    assertTrue(new File(publishParams.filePath).isFile());
    // The template id given in the JSON is carried through to publishing in the pass-through
    // params.
    assertEquals("9001", publishParams.passThroughParams.mTemplateId);
  }
}
