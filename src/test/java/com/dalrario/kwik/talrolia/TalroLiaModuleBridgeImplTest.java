/*
 * Builds the picker activity from the intent that the module bridge makes for various intent
 * params, and checks what the picker shows. Without storage permission it shows its tabs and a
 * permission hint; with permission it shows the video grid inside the picker. A five-photo pick
 * updates its count and finish colour, the gallery tab is filled from the stub server, and the
 * picker survives a recreate after its guide has been shown. Each test runs the design init module
 * and log settings before building the activity. Tests that use the network start the stub server
 * and stop it before the final assertion. ViewGroupTexts flattens a view tree's text so tabs can
 * be found by label.
 */
package com.dalrario.kwik.talrolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.StartMedia;
import com.dalrario.kwik.SystemWebpDecoder;
import com.dalrario.kwik.init.module.DesignInitModule;
import com.dalrario.kwik.module.impl.talrolia.TalroLiaIntentParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.config.test.TestConfig;
import app.core.bridge.context.AppContext;
import app.feed.report.TestLogSettings;
import app.guide.MoveGuideFragment;
import app.talrolia.EventAwareMediaFragment;
import pick.model.TalroLiaState;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class TalroLiaModuleBridgeImplTest {

  @Test
  public void pickerOpensWithVideoAndPhotoTabsAndAsksForStorageAccess() {
    new DesignInitModule().onApplicationAttachBaseContext(AppContext.get());
    TestLogSettings.init(AppContext.get());
    TalroLiaActivity activity = Robolectric.buildActivity(TalroLiaActivity.class,
        new TalroLiaModuleBridgeImpl().buildTalroLiaIntent(new TalroLiaIntentParams())).setup().get();
    // Idling lets the posted fragment transactions and tab setup finish before any view is read.
    shadowOf(Looper.getMainLooper()).idle();

    // Going to the root view lets the later lookup also reach views attached outside the tabs' own
    // subtree.
    View root = activity.findViewById(R.id.tabs).getRootView();
    ViewGroupTexts tabs = new ViewGroupTexts(root.findViewById(R.id.tabs));
    // The collected text separates labels with '|', so each label can be checked with contains.
    assertTrue(tabs.text, tabs.text.contains(TalroLiaState.VIDEO_LABEL) && tabs.text.contains(TalroLiaState.PHOTO_LABEL));
    // No storage permission is granted in this test, so the permission hint must be shown.
    assertEquals(View.VISIBLE, root.findViewById(R.id.grant_permission_hint_view).getVisibility());
  }

  @Test
  public void withStorageGrantedTheVideoGridOpensInsideThePicker() {
    new DesignInitModule().onApplicationAttachBaseContext(AppContext.get());
    TestLogSettings.init(AppContext.get());
    shadowOf(AppContext.get()).grantPermissions(
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
    TalroLiaActivity activity = Robolectric.buildActivity(TalroLiaActivity.class,
        new TalroLiaModuleBridgeImpl().buildTalroLiaIntent(new TalroLiaIntentParams())).setup().get();
    shadowOf(Looper.getMainLooper()).idle();

    // The video grid is a child fragment of the picker's fragment, found by its tag video_pick.
    androidx.fragment.app.Fragment grid = activity.getFragment().getChildFragmentManager().findFragmentByTag("video_pick");
    assertTrue(grid instanceof app.talrolia.TalroLiaFragment2);
    // The grid's view sits in fragment_container, and that container shares a parent with the
    // title bar, so the grid is laid out within the picker screen rather than on a screen of its
    // own.
    View container = (View) grid.getView().getParent();
    assertEquals(R.id.fragment_container, container.getId());
    assertEquals(activity.findViewById(R.id.title_bar).getParent(), container.getParent());
  }

  @Test
  @Config(shadows = StartMedia.Volumes.class)
  public void theMvPickersCountAndFinishFollowThePickedPhotosUnderAReadableHeader() throws Exception {
    new DesignInitModule().onApplicationAttachBaseContext(AppContext.get());
    TestLogSettings.init(AppContext.get());
    shadowOf(AppContext.get()).grantPermissions(
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
    // The image pipeline has to be running before the photo grid loads its thumbnails.
    SystemWebpDecoder.startImagePipeline(AppContext.get());
    StartMedia.mount(AppContext.get());
    // Writes two 30 by 20 JPEG files into the cache dir and registers each with the mounted media
    // store, so the photo tab has exactly two entries.
    for (String name : new String[] {"a.jpg", "b.jpg"}) {
      File photo = new File(AppContext.get().getCacheDir(), name);
      try (FileOutputStream out = new FileOutputStream(photo)) {
        Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
      }
      StartMedia.put(AppContext.get(), photo.getPath());
    }
    // as the MV template's Use asks: five photos
    TalroLiaIntentParams params = new TalroLiaIntentParams();
    params.cropType = 1;
    params.maxCount = 5;
    TalroLiaActivity activity = Robolectric.buildActivity(TalroLiaActivity.class,
        new TalroLiaModuleBridgeImpl().buildTalroLiaIntent(params)).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    ArrayList<View> photoTab = new ArrayList<>();
    // Text search finds the label's TextView; the click goes to its parent, the tab view that
    // holds the label.
    activity.findViewById(R.id.tabs).findViewsWithText(photoTab, TalroLiaState.PHOTO_LABEL, View.FIND_VIEWS_WITH_TEXT);
    ((View) photoTab.get(0).getParent()).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    TextView title = activity.findViewById(R.id.title);
    TextView finish = activity.findViewById(R.id.right_btn);
    // The finish button's colour before any pick is kept, so the later change can be detected.
    int dimmed = finish.getCurrentTextColor();

    RecyclerView grid = activity.getFragment().getChildFragmentManager().findFragmentByTag("image_pick").getView().findViewById(R.id.recycler_view);
    // Photos load asynchronously; this polls up to 500 times at 20 ms, about ten seconds, until
    // the adapter holds both.
    for (int i = 0; i < 500 && grid.getAdapter().getItemCount() < 2; i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    // A RecyclerView creates no child views until it is measured and laid out, so getChildAt would
    // return null without this 1080 by 1080 pass.
    grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
    grid.layout(0, 0, 1080, 1080);
    grid.getChildAt(0).performClick();
    grid.getChildAt(1).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // With maxCount 5 and two cells clicked, the title reads "Pick 5 photos (2 picked)".
    assertEquals("Pick 5 photos (2 picked)", title.getText().toString());
    // Once anything is picked, the finish button leaves its dimmed colour.
    assertNotEquals(dimmed, finish.getCurrentTextColor());
    // the header's names stand on a ground of another colour
    assertNotEquals(((ColorDrawable) activity.findViewById(R.id.title_bar).getBackground()).getColor(), finish.getCurrentTextColor());
  }

  @Test
  public void thePosterPickersGalleryTabListsTheServersGallery() throws Exception {
    new DesignInitModule().onApplicationAttachBaseContext(AppContext.get());
    TestLogSettings.init(AppContext.get());
    TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
    com.dalrario.kwik.SystemWebpDecoder.startImagePipeline(AppContext.get());
    shadowOf(AppContext.get()).grantPermissions(
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
    TalroLiaIntentParams params = new TalroLiaIntentParams();
    // a poster's photo slot: one picture, from the phone or the gallery
    params.cropType = 2;
    params.maxCount = 1;
    TalroLiaActivity activity = Robolectric.buildActivity(TalroLiaActivity.class,
        new TalroLiaModuleBridgeImpl().buildTalroLiaIntent(params)).setup().get();
    shadowOf(Looper.getMainLooper()).idle();

    View tab = null;
    // Scans every touchable view under the tabs; if several match, the last one wins. If none
    // holds the gallery label, tab stays null and the click throws.
    for (View view : activity.findViewById(R.id.tabs).getTouchables()) {
      if (new ViewGroupTexts(view).text.contains(TalroLiaState.GALLERY_LABEL)) {
        tab = view;
      }
    }
    tab.performClick();
    androidx.fragment.app.Fragment gallery = null;
    // Waits up to about ten seconds until the gallery fragment exists and its presenter has
    // received items from the server.
    for (int i = 0; i < 500 && (gallery == null || ((EventAwareMediaFragment) gallery).getPresenter().getItems().isEmpty()); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
      gallery = activity.getFragment().getChildFragmentManager().findFragmentByTag("gallery_pick");
    }
    // Cleanup comes before the assertion, so the server and the pref are removed whether or not
    // the count matches.
    StubServer.stop();
    TestConfig.prefs.edit().remove("api_server").commit();
    // Three is the number of gallery items the stub server serves.
    assertEquals(3, ((EventAwareMediaFragment) gallery).getPresenter().getItems().size());
  }

  @Test
  public void turningThePhoneWhileTheMoveGuideShowsKeepsThePicker() throws Exception {
    new DesignInitModule().onApplicationAttachBaseContext(AppContext.get());
    TestLogSettings.init(AppContext.get());
    SystemWebpDecoder.startImagePipeline(AppContext.get());
    TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
    // the move-image picker, which shows its guide the first time
    TalroLiaIntentParams params = new TalroLiaIntentParams();
    params.cropType = 8;
    ActivityController<TalroLiaActivity> controller = Robolectric.buildActivity(TalroLiaActivity.class,
        new TalroLiaModuleBridgeImpl().buildTalroLiaIntent(params)).setup();
    MoveGuideFragment guide = null;
    // Keeps the last MoveGuideFragment among the activity's fragments; the loop below dereferences
    // it, so a missing guide fails the test there.
    for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
      guide = fragment instanceof MoveGuideFragment ? (MoveGuideFragment) fragment : guide;
    }
    // Polls up to about ten seconds for the guide's cover to stop being visible.
    for (int i = 0; i < 500 && guide.mCoverView.getVisibility() == View.VISIBLE; i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals(View.GONE, guide.mCoverView.getVisibility());

    // recreate tears the activity down and rebuilds it, as a rotation does.
    controller.recreate();
    shadowOf(Looper.getMainLooper()).idle();
    StubServer.stop();
    TestConfig.prefs.edit().remove("api_server").commit();
    // After the rebuild, the picker fragment is back, and no guide fragment has been restored with
    // it.
    assertTrue(controller.get().getFragment() instanceof app.talrolia.TalroLiaFragment);
    assertFalse(controller.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MoveGuideFragment));
  }

  /**
   * Holds the concatenated text of every TextView under a view, each followed by '|'.
   */
  static class ViewGroupTexts {
    final String text;

    ViewGroupTexts(View view) {
      StringBuilder out = new StringBuilder();
      collect(view, out);
      text = out.toString();
    }

    /**
     * Walks the tree depth first in child order. A TextView, including any subclass, adds its
     * text; a ViewGroup recurses into its children; any other view adds nothing.
     */
    static void collect(View view, StringBuilder out) {
      if (view instanceof TextView) {
        out.append(((TextView) view).getText()).append('|');
      } else if (view instanceof android.view.ViewGroup) {
        android.view.ViewGroup group = (android.view.ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
          collect(group.getChildAt(i), out);
        }
      }
    }
  }
}
