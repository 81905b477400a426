/*
 * Robolectric tests of the video editor and its clip page, driven through intents that
 * EditModuleBridge builds from edit or clip parameters. openEditor writes a clip that is not
 * playable and supplies its size and duration through shadowed metadata; openEditorOnAPhoto writes
 * a real PNG instead. Both then point the api_server preference at a local StubServer, set up
 * DownloadManager and take the activity up to visible. awaitProject then polls until the page's
 * readyState appears. Each test clicks a bottom-bar button, idles with the idle helper, finds the
 * panel through shown, and checks view positions and sizes, the project model or downloaded files.
 * The static controller holds the last editor so a test can recreate it, and the server is stopped
 * once after all tests.
 */
package com.dalrario.kwik.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.SystemWebpDecoder;
import com.dalrario.kwik.edit.clip.VideoClipActivity;
import com.dalrario.kwik.edit.video.VideoEditActivity;
import com.dalrario.kwik.module.impl.edit.EditModuleBridge;
import com.dalrario.kwik.module.impl.edit.VideoClipIntentParams;
import com.dalrario.kwik.module.impl.edit.VideoEditIntentParams;
import com.dalrario.kwik.module.impl.edit.params.ImageParams;
import com.dalrario.kwik.module.impl.edit.params.VideoParams;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.dalrario.kwik.mosaic.MosaicView;
import com.dalrario.kwik.sticker.StickerView;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.wysaid.nativePort.CGESubTitleEffect.EffectType;

import java.io.File;
import java.io.FileOutputStream;

import app.bridge.StorageDirs;
import app.config.test.TestConfig;
import app.edit.background.ui.BackgroundColorView;
import app.edit.preview.VideoEditFragment;
import app.filter.FilterFragment;
import app.mosaic.edit.MosaicEditFragment;
import app.peldalia.PeldaLiaFragment;
import app.proxy.ProxyRegistry;
import app.sticker.icon.IconStickerContainerFragment;
import app.sticker.icon.search.StickerSearchFragment;
import app.sticker.Sticker;
import app.sticker.textlabel.data.LabelClipData;
import app.text.edit.effect.TextEffectPanel;
import app.text.editor.TextEditFragment;
import download.manager.DownloadManager;
import f.j.d.ka.text.TextSticker;
import server.StubServer;
import sticker.tab.StickerTabFragment;

@RunWith(RobolectricTestRunner.class)
public class VideoEditActivityTest {

  @AfterClass
  public static void stopServer() {
    // Each openEditor call starts the server through StubServer.start(), and it is stopped only
    // once, after the last test of the class.
    StubServer.stop();
  }

  /** The controller of the editor that openEditor opened last. */
  static ActivityController<VideoEditActivity> controller;

  /**
   * Each step sleeps 20 ms of real time, so background threads get time, and then moves the looper
   * clock 20 ms, so delayed tasks due in that window run. Integer division sets the step count:
   * idle(300) takes 15 steps, idle(30) takes 1 and idle(10) takes none.
   */
  static void idle(int millis) throws InterruptedException {
    for (int i = 0; i < millis / 20; i++) {
      Thread.sleep(20);
      ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
  }

  static Fragment shown(VideoEditActivity activity, Class<?> type) {
    // Only the activity's own fragment manager is searched, not child managers, and the first
    // instance found is returned; null means none is attached.
    for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
      if (type.isInstance(fragment)) {
        return fragment;
      }
    }
    return null;
  }

  /** The editor on a recorded clip, loaded. */
  static VideoEditActivity openEditor() throws Exception {
    return openEditor("camera");
  }

  /** The editor on a clip from the given source (an album's clip can be cropped), loaded. */
  static VideoEditActivity openEditor(String source) throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // The same cache path is reused, so each call overwrites the clip from the last one.
    File clip = new File(app.getCacheDir(), "segment_0.mp4");
    try (FileOutputStream out = new FileOutputStream(clip)) {
      // 64 zero bytes are no playable video. The length, 3000 ms, and the 720x1280 size come only
      // from the metadata registered for this path below.
      out.write(new byte[64]);
    }
    ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
    ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
    ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
    // as the record page's finish hands it on
    VideoEditIntentParams params = new VideoEditIntentParams(new VideoParams(new String[] {clip.getPath()}));
    // The publish source is passed in and the media type is fixed to video; the album test uses
    // the source to get the crop tool.
    params.passThroughParams = new PassThroughParams();
    params.passThroughParams.mPublishSource = source;
    params.passThroughParams.mMediaType = "video";
    return openEditor(params);
  }

  static VideoEditActivity openEditor(VideoEditIntentParams params) throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    SystemWebpDecoder.startImagePipeline(app);
    TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    // Downloads, such as the filter archives, go to a "downloads" folder under the app's files
    // folder.
    DownloadManager.init(app, new File(app.getFilesDir(), "downloads"), null);
    Intent intent = ProxyRegistry.get(EditModuleBridge.class).buildVideoEditIntent(params);
    // kept short of resumed: a resumed page is told to finish by the official-build check
    controller = Robolectric.buildActivity(VideoEditActivity.class, intent).create().start().visible();
    VideoEditActivity activity = controller.get();
    awaitProject(activity);
    return activity;
  }

  /** Waits until the editor's page has loaded its project and the loading dialog has closed. */
  static void awaitProject(VideoEditActivity activity) throws InterruptedException {
    VideoEditFragment page = (VideoEditFragment) activity.getFragment();
    // Waits at most 500 rounds of 20 ms for readyState. The assert fails if it never appears, and
    // the last 300 ms let the work after loading finish.
    for (int i = 0; i < 500 && page.readyState == null; i++) {
      idle(20);
    }
    assertNotNull(page.readyState);
    idle(300);
  }

  @Test
  public void theEditorOpensOnARecordedClipAndItsMosaicAndTextPanelsOpen() throws Exception {
    VideoEditActivity activity = openEditor();
    // The bottom bar showing means the page has loaded far enough to take the tool clicks below.
    assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_layout).getVisibility());

    // the preview player outlives the loading dialog, so the mosaic panel opens
    activity.findViewById(R.id.mosaic_view).performClick();
    idle(200);
    // 200 ms is enough for the panel fragment to be attached, which shown confirms.
    assertNotNull(shown(activity, MosaicEditFragment.class));

    activity.findViewById(R.id.text_sticker_view).performClick();
    idle(200);
    assertNotNull(shown(activity, TextEditFragment.class));
  }

  /** The editor on one 720x1280 photo, as the album's photo pick hands it on. */
  private VideoEditActivity openEditorOnAPhoto() throws Exception {
    File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
    try (FileOutputStream out = new FileOutputStream(photo)) {
      // Unlike the zero-byte clip, this is a real 720x1280 PNG, so the photo has a size that can
      // be decoded.
      Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    VideoEditIntentParams params = new VideoEditIntentParams(new ImageParams(new String[] {photo.getPath()}));
    params.passThroughParams = new PassThroughParams();
    // The "import" source and "image" type match the album's photo pick, as the doc comment says.
    params.passThroughParams.mPublishSource = "import";
    params.passThroughParams.mMediaType = "image";
    return openEditor(params);
  }

  @Test
  public void mosaicOnOnePhotoOpensWithItsAddButtonCentredOnTheRowOnTheScreen() throws Exception {
    VideoEditActivity activity = openEditorOnAPhoto();
    activity.findViewById(R.id.mosaic_view).performClick();
    idle(500);
    assertNotNull(shown(activity, MosaicEditFragment.class));
    View add = activity.findViewById(R.id.add_mosaic_view);
    View row = (View) add.getParent();
    // The button's centre must be within 1 px of the row's centre; for a row 1080 px wide that is
    // 540, so left plus half the width must fall between 539 and 541.
    assertEquals(row.getWidth() / 2f, add.getLeft() + add.getWidth() / 2f, 1f);
    // the sheet slid to its enter offset leaves the row on the screen
    int[] at = new int[2];
    add.getLocationInWindow(at);
    // The button's bottom edge in the window must not pass the bottom of the decor view.
    assertTrue(at[1] + add.getHeight() <= activity.getWindow().getDecorView().getHeight());
  }

  @Test
  public void aNewMosaicBoxStandsInTheMiddleOfThePictureOnTheScreen() throws Exception {
    VideoEditActivity activity = openEditor();
    activity.findViewById(R.id.mosaic_view).performClick();
    idle(500);
    View panel = shown(activity, MosaicEditFragment.class).getView();
    // Adding a mosaic selects it, which selectedMosaic below relies on.
    panel.findViewById(R.id.add_mosaic_view).performClick();
    idle(200);
    // the box, in the mosaic layer moved and shrunk over the sheet as the picture is
    MosaicView layer = panel.findViewById(R.id.mosaic_view);
    View player = activity.findViewById(R.id.player_view);
    int[] box = new int[2];
    int[] picture = new int[2];
    layer.getLocationInWindow(box);
    player.getLocationInWindow(picture);
    // The box centre on screen is the layer's window position plus its bounds centre times the
    // layer's scale. The picture centre is the player's position plus half its size times the
    // player's scale. Both axes must agree within 2 px.
    assertEquals(picture[0] + player.getWidth() * player.getScaleX() / 2, box[0] + layer.selectedMosaic.getBounds().centerX() * layer.getScaleX(), 2);
    assertEquals(picture[1] + player.getHeight() * player.getScaleY() / 2, box[1] + layer.selectedMosaic.getBounds().centerY() * layer.getScaleY(), 2);
  }

  @Test
  public void aFilterPickedInTheSheetIsDownloadedFromTheServerAndApplied() throws Exception {
    VideoEditActivity activity = openEditor();
    // readyState is read again after the filter is picked, so this keeps the page rather than a
    // copy of its state.
    VideoEditFragment page = (VideoEditFragment) activity.getFragment();

    activity.findViewById(R.id.filter_container).performClick();
    idle(500);
    FilterFragment sheet = (FilterFragment) shown(activity, FilterFragment.class);
    RecyclerView filters = sheet.recyclerView;
    // the server's catalogue less the filter of a version this app can't use
    assertEquals(4, filters.getAdapter().getItemCount());
    // The list is measured exactly at 1080x400 and laid out at the origin so it creates child rows
    // that getChildAt can return.
    filters.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
    filters.layout(0, 0, 1080, 400);
    // Clicks the second row and then polls until the project's filter id becomes "2", which means
    // the download and apply have finished.
    filters.getChildAt(1).performClick();
    for (int i = 0; i < 500 && !"2".equals(page.readyState.mFilter.mId); i++) {
      idle(20);
    }
    // The applied filter's name must be the one the server gives for id "2".
    assertEquals("Warm", page.readyState.mFilter.mName);
    // its archive was unpacked into the filter's folder, whose look-up picture the player gets
    assertTrue(new File(new File(StorageDirs.getFilterDir(), "2"), "lookup.png").isFile());
    // The project's colour filter must hold one resource file, the look-up picture.
    assertEquals(1, page.readyState.mEditorSdkProject.colorFilter.resourceFiles.length);
  }

  /**
   * Gives the list an exact 1080x400 measure and layout so it makes child views without a real
   * window pass. It returns the same list so calls can chain, for example
   * laidOut(list).getChildAt(1).
   */
  static RecyclerView laidOut(RecyclerView list) {
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 400);
    return list;
  }

  @Test
  public void theTextStickersStyleTabSetsTheFontPickedFromItsList() throws Exception {
    VideoEditActivity activity = openEditor();
    activity.findViewById(R.id.text_sticker_view).performClick();
    idle(200);
    TextEditFragment text = (TextEditFragment) shown(activity, TextEditFragment.class);
    // Opens the style tab, and the 500 ms idle lets the font list arrive from the server.
    text.getView().findViewById(R.id.style_view).performClick();
    idle(500);
    RecyclerView fonts = text.getView().findViewById(R.id.font_container).findViewById(R.id.recycler_view);
    // the server's fonts: Sans and Serif
    assertEquals(2, fonts.getAdapter().getItemCount());
    // Clicking the second font must set the edited text's font name to "Serif".
    laidOut(fonts).getChildAt(1).performClick();
    assertEquals("Serif", text.editModel.editClip.getFontName());
  }

  @Test
  public void aTextTypedAndSavedStandsInTheMiddleOfTheVideoWhileItPlays() throws Exception {
    VideoEditActivity activity = openEditor();
    activity.findViewById(R.id.text_sticker_view).performClick();
    idle(200);
    View text = shown(activity, TextEditFragment.class).getView();
    ((EditText) text.findViewById(R.id.text_edit)).setText("Hello Kwik");
    // Saving the text opens the sticker time axis, and its layer is read below.
    text.findViewById(R.id.save_view).performClick();
    idle(500);
    // the time axis opens on it
    StickerView stickers = activity.findViewById(R.id.sticker_time_axis_container).findViewById(R.id.sticker_view);
    // The first sticker is the text just saved; get(0) throws if the layer has none.
    Sticker sticker = stickers.getStickers().get(0);
    // Only the horizontal centre is checked here, within 1 px of the layer's middle.
    assertEquals(stickers.getWidth() / 2f, sticker.getCenterX(), 1f);
    // The layer's current time must be at least zero and the sticker must be active at that time,
    // so it shows while the video plays.
    assertTrue(stickers.currentTime >= 0 && stickers.isActiveAt(sticker));
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE) // the clip's probed size is 720x1280: the time axis's layer is smaller than the editor's
  public void aTextTypedInTheMiddleStandsInTheMiddleOfThePictureOnTheTimeAxisAndInThePreview() throws Exception {
    VideoEditActivity activity = openEditor();
    activity.findViewById(R.id.text_sticker_view).performClick();
    idle(200);
    View text = shown(activity, TextEditFragment.class).getView();
    ((EditText) text.findViewById(R.id.text_edit)).setText("Hello Kwik");
    text.findViewById(R.id.save_view).performClick();
    idle(500);
    View axis = activity.findViewById(R.id.sticker_time_axis_container);
    StickerView axisStickers = axis.findViewById(R.id.sticker_view);
    // drawn as the screen draws it
    axisStickers.draw(new Canvas(Bitmap.createBitmap(axisStickers.getWidth(), axisStickers.getHeight(), Bitmap.Config.ARGB_8888)));
    Sticker sticker = axisStickers.getStickers().get(0);
    assertEquals(axisStickers.getWidth() / 2f, sticker.getCenterX(), 1f);
    assertEquals(axisStickers.getHeight() / 2f, sticker.getCenterY(), 1f);
    // Saving on the time axis moves the sticker to the preview's layer, which is checked against
    // the player below.
    axis.findViewById(R.id.save_view).performClick();
    idle(1000);
    // the preview's sticker layer, sized to the picture, lies on it
    View player = activity.findViewById(R.id.player_view);
    StickerView stickers = activity.findViewById(R.id.sticker_view);
    assertEquals(1, stickers.getStickers().size());
    int[] picture = new int[2];
    int[] layer = new int[2];
    player.getLocationInWindow(picture);
    stickers.getLocationInWindow(layer);
    // Size and position must match the player exactly, with no tolerance.
    assertEquals(player.getWidth(), stickers.getWidth());
    assertEquals(player.getHeight(), stickers.getHeight());
    assertEquals(picture[0], layer[0]);
    assertEquals(picture[1], layer[1]);
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void theStickerPickersLayerLiesOnThePictureAboveItsSheet() throws Exception {
    VideoEditActivity activity = openEditor();
    activity.findViewById(R.id.icon_sticker_view).performClick();
    // 1.5 s lets the sticker picker load its tabs from the server.
    idle(1500);
    View picker = activity.findViewById(R.id.icon_sticker_container);
    View layer = picker.findViewById(R.id.sticker_view);
    int[] at = new int[2];
    int[] sheet = new int[2];
    layer.getLocationInWindow(at);
    picker.findViewById(R.id.icon_sticker_tab_container).getLocationInWindow(sheet);
    // the picture shrinks into the space above the sheet; the layer takes that space, not the sheet's
    assertTrue(layer.getHeight() > 0 && at[1] + layer.getHeight() <= sheet[1]);
  }

  @Test
  public void aStickerTabPagedAwayAndBackStillHasThePickersBus() throws Exception {
    VideoEditActivity activity = openEditor();
    activity.findViewById(R.id.icon_sticker_view).performClick();
    idle(1500);
    // The tab fragment is found through the container's child fragment manager, because shown only
    // searches the activity's own.
    StickerTabFragment tabs = (StickerTabFragment) shown(activity, IconStickerContainerFragment.class)
        .getChildFragmentManager().findFragmentById(R.id.icon_sticker_tab_container);
    assertNotNull(tabs.getEventBus());
    // the first tab leaves the pager (its state is kept) and comes back from that state
    tabs.viewPager.setCurrentItem(tabs.adapter.getCount() - 1, false);
    idle(200);
    tabs.viewPager.setCurrentItem(0, false);
    idle(200);
    // The rebuilt first tab must hold the same bus as the tab container.
    assertEquals(tabs.getEventBus(), ((StickerSearchFragment) tabs.adapter.getFragmentAt(0)).eventBus);
  }

  @Test
  public void aStickersStartIsSetByPullingTheLeftThumbOfItsTimeRange() throws Exception {
    VideoEditActivity activity = openEditor();
    activity.findViewById(R.id.text_sticker_view).performClick();
    idle(200);
    View text = shown(activity, TextEditFragment.class).getView();
    ((EditText) text.findViewById(R.id.text_edit)).setText("Hello Kwik");
    text.findViewById(R.id.save_view).performClick();
    idle(500);
    View axis = activity.findViewById(R.id.sticker_time_axis_container);
    Sticker sticker = ((StickerView) axis.findViewById(R.id.sticker_view)).getStickers().get(0);
    // The start time is read before the drag to compare against afterwards.
    double start = sticker.getStartTime();
    // a finger on the range's left thumb, through the window, pulled 60 px to the right
    int[] at = new int[2];
    axis.findViewById(R.id.left_thumb_view).getLocationInWindow(at);
    View window = activity.getWindow().getDecorView();
    // Twelve events 20 ms apart: DOWN at 6 px right of the thumb's left edge, ten MOVEs of 6 px
    // each up to 66 px, then UP at 66 px, because min caps i at 10. That is 60 px in all, 10 px
    // below the thumb's top.
    for (int i = 0; i <= 11; i++) {
      int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
      window.dispatchTouchEvent(MotionEvent.obtain(0, 20 * i, action, at[0] + 6 + 6 * Math.min(i, 10), at[1] + 10, 0));
    }
    idle(300);
    // The drag must move the start later by more than 0.1.
    assertTrue(sticker.getStartTime() > start + 0.1);
  }

  @Test
  public void theTimeAxisFrameStripShowsTheVideosFrames() throws Exception {
    VideoEditActivity activity = openEditor();
    activity.findViewById(R.id.text_sticker_view).performClick();
    idle(200);
    View text = shown(activity, TextEditFragment.class).getView();
    ((EditText) text.findViewById(R.id.text_edit)).setText("Hello Kwik");
    text.findViewById(R.id.save_view).performClick();
    idle(500);
    RecyclerView frames = activity.findViewById(R.id.sticker_time_axis_container).findViewById(R.id.recycler_view);
    // shown as on a resumed page, whose window is visible
    frames.getChildAt(0).onVisibilityAggregated(true);
    idle(500);
    // The cell must have an image set after the 500 ms idle.
    assertTrue(((SimpleDraweeView) frames.getChildAt(0)).getHierarchy().hasImage());
  }

  @Test
  public void theTextPanelsEffectTabShowsItsEffectsSideBySide() throws Exception {
    VideoEditActivity activity = openEditor();
    activity.findViewById(R.id.text_sticker_view).performClick();
    idle(200);
    View text = shown(activity, TextEditFragment.class).getView();
    text.findViewById(R.id.effect_view).performClick();
    idle(300);
    RecyclerView effects = laidOut(text.findViewById(R.id.text_animation_recycler_view));
    // More than one effect row must be laid out.
    assertTrue(effects.getChildCount() > 1);
    // The second row's icon must have a height above zero, so it is not squeezed out.
    assertTrue(effects.getChildAt(1).findViewById(R.id.effect_icon).getHeight() > 0);
  }

  @Test
  public void anEffectPickedOnceThePanelTookAnotherTextLeavesTheFirstTextAsItWas() throws Exception {
    VideoEditActivity activity = openEditor();
    activity.findViewById(R.id.text_sticker_view).performClick();
    idle(200);
    TextEditFragment text = (TextEditFragment) shown(activity, TextEditFragment.class);
    TextEffectPanel panel = null;
    // Keeps the last TextEffectPanel among the presenter's children; if there is none, panel stays
    // null and bind throws.
    for (Object child : text.presenter.getChildren()) {
      panel = child instanceof TextEffectPanel ? (TextEffectPanel) child : panel;
    }
    // The first text's effect is saved before the panel is bound to another text.
    EffectType first = text.editModel.editClip.getEffectType();
    // the effect panel is bound again, to another text
    LabelClipData other = new LabelClipData();
    // The other text starts as a copy of the current clip, so any change can only come from the
    // click.
    other.editClip = new TextSticker(text.editModel.editClip);
    panel.bind(other, text.config);
    text.getView().findViewById(R.id.effect_view).performClick();
    idle(300);
    // The third effect row is expected to be JUMP, and it must reach only the text the panel is
    // bound to now.
    laidOut(text.getView().findViewById(R.id.text_animation_recycler_view)).getChildAt(2).performClick();

    assertEquals(EffectType.JUMP, other.editClip.getEffectType());
    assertEquals(first, text.editModel.editClip.getEffectType());
  }

  @Test
  public void aColourPickedOnTheCanvasBackgroundsColourTabIsSelected() throws Exception {
    VideoEditActivity activity = openEditor();
    activity.findViewById(R.id.background_view).performClick();
    idle(300);
    activity.findViewById(R.id.color_view).performClick();
    idle(300);
    // The colour tab's view is the first child of content_layout.
    BackgroundColorView colours = (BackgroundColorView) ((ViewGroup) activity.findViewById(R.id.content_layout)).getChildAt(0);
    // after the blurred frame and the picked picture: white, then #bbbbbb
    laidOut(colours).getChildAt(3).performClick();
    // The picked colour must be the selected one, opaque #BBBBBB.
    assertEquals(0xFFBBBBBB, colours.selectedColor.mColor);
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start command: the clip is no picture, so its probed size is 720x1280
  public void theCropFrameLiesOverThePictureAndDoneCropsTheProjectToTheFramePulled() throws Exception {
    // The "album" source is used because, as the doc comment says, an album's clip can be cropped.
    VideoEditActivity activity = openEditor("album");
    activity.findViewById(R.id.crop_view).performClick();
    idle(1000);
    // the picture, moved up and shrunk over the sheet, and the frame's target
    View player = activity.findViewById(R.id.player_view);
    View target = activity.findViewById(R.id.crop_target);
    int[] picture = new int[2];
    int[] frame = new int[2];
    player.getLocationInWindow(picture);
    target.getLocationInWindow(frame);
    // The frame's top-left corner must lie on the picture's within 2 px, and its height must equal
    // the player's scaled height.
    assertEquals(picture[0], frame[0], 2);
    assertEquals(picture[1], frame[1], 2);
    assertEquals(player.getHeight() * player.getScaleY(), target.getHeight(), 2);
    // a finger pulls the frame's left edge 10 px in, then Done
    View window = activity.getWindow().getDecorView();
    // The finger goes down a quarter of the frame's width in and halfway down.
    int x = frame[0] + target.getWidth() / 4;
    int y = frame[1] + target.getHeight() / 2;
    // DOWN at x, MOVEs from x+1 to x+10, UP at x+10, so the finger travels 10 px.
    for (int i = 0; i <= 11; i++) {
      int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
      window.dispatchTouchEvent(MotionEvent.obtain(0, 20 * i, action, x + Math.min(i, 10), y, 0));
    }
    activity.findViewById(R.id.crop_done).performClick();
    idle(300);
    VideoEditFragment page = (VideoEditFragment) activity.getFragment();
    // The crop's left side is a fraction of the frame's width. For a 500 px frame, 10/500 gives
    // 0.02, and the output width is 720 × 0.98 = 705.6, within 2 px.
    assertEquals(10f / target.getWidth(), page.readyState.mVideoCropInfo.left, 0.01f);
    assertEquals(720 * (1 - 10f / target.getWidth()), page.readyState.mEditorSdkProject.projectOutputWidth, 2);
    // the preview takes the cropped shape
    assertEquals(page.readyState.mEditorSdkProject.projectOutputWidth / 1280f, player.getLayoutParams().width / (float) player.getLayoutParams().height, 0.01f);
  }

  /** The layer lies on the picture: the preview's place and size, as moved up and shrunk over a sheet. */
  public static void assertOnThePicture(View player, View layer) {
    // Sizes are compared as size times scale, so the layer may use a different scale from the
    // player if the size on screen matches. The tolerance is 2 px on each check.
    int[] picture = new int[2];
    int[] at = new int[2];
    player.getLocationInWindow(picture);
    layer.getLocationInWindow(at);
    assertEquals(picture[0], at[0], 2);
    assertEquals(picture[1], at[1], 2);
    assertEquals(player.getWidth() * player.getScaleX(), layer.getWidth() * layer.getScaleX(), 2);
    assertEquals(player.getHeight() * player.getScaleY(), layer.getHeight() * layer.getScaleY(), 2);
  }

  @Test
  public void theBackgroundsGestureLayerLiesOnThePicture() throws Exception {
    VideoEditActivity activity = openEditor();
    activity.findViewById(R.id.background_view).performClick();
    idle(1000);
    // One second lets the background sheet open and move the picture before the layer is compared.
    assertOnThePicture(activity.findViewById(R.id.player_view), activity.findViewById(R.id.gesture_simulate_layout));
  }

  @Test
  public void theMoveSheetsMotionLayerLiesOnThePicture() throws Exception {
    VideoEditActivity activity = openEditorOnAPhoto();
    activity.findViewById(R.id.move_image_view).performClick();
    idle(1000);
    // The move sheet is only checked on a photo, where the motion mask appears.
    assertOnThePicture(activity.findViewById(R.id.player_view), activity.findViewById(R.id.motion_mask_view));
  }

  @Test
  public void theMoveSheetClosesWhenThePageIsMadeAgainAndOpensAgainFromTheButton() throws Exception {
    VideoEditActivity activity = openEditorOnAPhoto();
    activity.findViewById(R.id.move_image_view).performClick();
    idle(1000);
    // as after a rotation: the sheet the system brings back has lost its project and listener
    VideoEditActivity again = controller.recreate().get();
    idle(1000);
    // After the recreate, the move sheet must not be shown.
    assertNull(shown(again, PeldaLiaFragment.class));
    // the page made again loads its project before the move button shows
    awaitProject(again);
    // The same button must open the sheet again after the project has reloaded.
    again.findViewById(R.id.move_image_view).performClick();
    idle(1000);
    assertNotNull(shown(again, PeldaLiaFragment.class));
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start command: the clip's probed size is 720x1280
  public void theClipPagesPreviewKeepsTheClipsShapeInTheMiddle() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    File clip = new File(app.getCacheDir(), "long.mp4");
    try (FileOutputStream out = new FileOutputStream(clip)) {
      out.write(new byte[64]);
    }
    // 72000 ms is 72 seconds, over a minute, which, as the comment below says, is the case where
    // the clip page is used.
    ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "72000");
    ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
    ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
    // This test builds the clip page itself, without openEditor, so it grants only storage
    // permissions and does not start StubServer.
    shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    // as the editor's bridge hands on a clip over a minute
    VideoClipIntentParams params = new VideoClipIntentParams(new VideoParams(new String[] {clip.getPath()}));
    // enabled is set to false on these clip parameters.
    params.enabled = false;
    params.passThroughParams = new PassThroughParams();
    params.passThroughParams.mPublishSource = "album";
    params.passThroughParams.mMediaType = "video";
    Intent intent = ProxyRegistry.get(EditModuleBridge.class).buildClipIntent(app, params);
    // As in openEditor, the page is taken only to visible, not resumed.
    VideoClipActivity activity = Robolectric.buildActivity(VideoClipActivity.class, intent).create().start().visible().get();
    idle(1000);
    View player = activity.findViewById(R.id.player_view);
    View frame = (View) player.getParent();
    // The player's width over height must be 720/1280 = 0.5625 within 0.01.
    assertEquals(720 / 1280f, player.getWidth() / (float) player.getHeight(), 0.01f);
    // The player must be centred in its parent within 1 px.
    assertEquals(frame.getWidth() / 2f, player.getLeft() + player.getWidth() / 2f, 1f);
  }
}
