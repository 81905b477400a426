/*
 * Exercises the poster editor against the stub server. openPoster fetches the template list
 * through PosterLoadingFragment and waits until the list sits in the JSON disk cache. It then
 * builds PosterActivity from the intent the poster bridge makes. One test follows the first
 * template from download to a filled photo slot and the project handed to publishing. The other
 * adds a text and checks that what is typed survives a save. The controller kept in a field lets
 * teardown pause, stop and destroy the screen before the server and its preference go.
 */
package app.poster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.SystemWebpDecoder;
import com.dalrario.kwik.model.PickedMedia;
import com.dalrario.kwik.module.impl.poster.PosterIntentParams;
import com.dalrario.kwik.module.impl.poster.PosterModuleBridge;
import com.dalrario.kwik.module.impl.publish.PublishIntentParams;
import com.dalrario.kwik.module.impl.talrolia.TalroLiaIntentParams;
import com.dalrario.kwik.poster.PosterActivity;
import com.dalrario.kwik.poster.R;
import com.dalrario.kwik.poster.widget.PosterLayout;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.config.test.TestConfig;
import app.diskcache.JsonDiskCache;
import app.poster.draft.list.PosterDraftList;
import app.proxy.ProxyRegistry;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PosterFragmentTest {

  /**
   * Set by openPoster, which each test calls first; the teardown uses it to end the screen.
   */
  private ActivityController<PosterActivity> poster;

  @After
  public void stopServer() {
    // the screen goes, so its presenters hear no later test's poster events
    poster.pause().stop().destroy();
    StubServer.stop();
    TestConfig.prefs.edit().remove("api_server").commit();
  }

  /**
   * Sleeping lets background threads work in real time; idling then advances the main looper's
   * clock by the same span and runs what falls due, including work those threads posted back.
   */
  private static void pass(long millis) throws InterruptedException {
    Thread.sleep(millis);
    ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
  }

  private PosterActivity openPoster() throws Exception {
    TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
    SystemWebpDecoder.startImagePipeline(RuntimeEnvironment.getApplication());
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    // the templates list, as the start fetches it once home has loaded
    new PosterLoadingFragment().onHomeActivityLoadFinishedOrAfterCreate10s();
    // Up to 500 polls of 20 ms, about ten seconds, until the fetched list is readable under the
    // "cache_poster_resource" key.
    for (int i = 0; i < 500 && JsonDiskCache.get("cache_poster_resource", PosterDraftList.class) == null; i++) {
      pass(20);
    }
    // The cast to String picks the PosterIntentParams constructor that takes a String, here null.
    poster = Robolectric.buildActivity(PosterActivity.class,
        ProxyRegistry.get(PosterModuleBridge.class).buildPosterIntent(new PosterIntentParams((String) null))).setup();
    return poster.get();
  }

  @Test
  public void aServerTemplateIsDownloadedItsPhotoSlotFilledAndNextOpensPublishing() throws Exception {
    PosterActivity activity = openPoster();
    PosterLayout layout = activity.findViewById(R.id.poster_layout);
    TextView next = activity.findViewById(R.id.next);
    // the first template's archive is downloaded, unpacked and laid out: its photo slot and its text
    for (int i = 0; i < 100 && !next.isEnabled(); i++) {
      pass(50);
    }
    // Two children after layout: the slot at index 0 and the template's text at index 1.
    assertEquals(2, layout.getChildCount());
    assertEquals("Good morning", ((TextView) layout.getChildAt(1)).getText().toString());

    // once the preview shows the poster, the photo button picks a picture for the template's photo slot
    for (int i = 0; i < 500 && !layout.editable; i++) {
      pass(20);
    }
    activity.findViewById(R.id.switch_bg).performClick();
    // The picker is not run; its intent is read back, and its params must carry crop type 2.
    Intent pick = shadowOf(activity).getNextStartedActivity();
    TalroLiaIntentParams pickParams = pick.getParcelableExtra("key_intent_params");
    assertEquals(2, pickParams.cropType);
    // A 300 by 400 ARGB PNG in the cache dir serves as the picked picture; try-with-resources
    // closes the stream before the result is delivered.
    File picture = new File(activity.getCacheDir(), "picked.png");
    try (FileOutputStream out = new FileOutputStream(picture)) {
      Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    PickedMedia media = new PickedMedia(picture.getAbsolutePath(), false, 0, 0f);
    // The original and cropped paths name the same file, so the asserted asset path matches
    // whichever one the editor takes.
    media.mCroppedPath = picture.getAbsolutePath();
    ArrayList<PickedMedia> picked = new ArrayList<>();
    picked.add(media);
    // The result answers the very intent the activity started, with RESULT_OK and the one-item
    // list under EXTRA_RETURN_RESULT.
    shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(Intent.EXTRA_RETURN_RESULT, picked));

    // Next renders the poster's nodes over its background and opens publishing with the project
    next.performClick();
    // getNextStartedActivity returns null until a start is recorded, so it is polled up to 100
    // times at 50 ms.
    Intent publish = null;
    for (int i = 0; i < 100 && publish == null; i++) {
      pass(50);
      publish = shadowOf(activity).getNextStartedActivity();
    }
    PublishIntentParams publishParams = publish.getParcelableExtra("publish_intent_params");
    // The project travels as serialized bytes in params.data and is parsed back to check its
    // assets.
    EditorSdk2.VideoEditorProject project = EditorSdk2.VideoEditorProject.parseFrom(publishParams.data);
    // Track 0 must be the template's bg.jpeg and sub-asset 0 the picked file; sub-asset 1 is only
    // required to have a path.
    assertTrue(project.trackAssets[0].assetPath.endsWith("bg.jpeg"));
    assertEquals(picture.getAbsolutePath(), project.animatedSubAssets[0].assetPath);
    assertNotNull(project.animatedSubAssets[1].assetPath);
    assertEquals("1", publishParams.passThroughParams.mPosterTemplateId);
  }

  @Test
  public void aNewTextTakesTheFocusAndWhatIsTypedThereIsKeptOnSave() throws Exception {
    PosterActivity activity = openPoster();
    PosterLayout layout = activity.findViewById(R.id.poster_layout);
    for (int i = 0; i < 500 && !layout.editable; i++) {
      pass(20);
    }
    activity.findViewById(R.id.add_text).performClick();
    // Gives the new text 100 ms of real and main looper time to be added and focused.
    pass(100);
    // the keyboard types into the focused field: the poster's new text, edited in place
    View focused = activity.getWindow().getDecorView().findFocus();
    // The new text is the third child, after the template's two, and must be the view that holds
    // focus.
    assertSame(layout.getChildAt(2), focused);
    ((TextView) focused).setText("Sunny day");
    activity.findViewById(R.id.save_view).performClick();
    pass(100);
    // After Save, the child at the same index still shows the typed text.
    assertEquals("Sunny day", ((TextView) layout.getChildAt(2)).getText().toString());
  }
}
