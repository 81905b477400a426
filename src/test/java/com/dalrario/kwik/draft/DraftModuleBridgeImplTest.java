/*
 * Robolectric tests that open the draft page through the draft bridge and check which drafts it
 * lists and that selected drafts can be deleted. setUpDrafts must run first in each test. It
 * starts the app modules, sets a transfer host and registers a DraftModuleBridgeImpl in
 * ProxyRegistry, which openDraftPage then uses to build its intent. It also writes two drafts to
 * disk: one with version, info and publish-info files, and one with only an info file. The main
 * looper is idled by hand after each click, and loading or deleting is polled in bounded loops
 * instead of being awaited.
 */
package com.dalrario.kwik.draft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dalrario.kwik.R;
import com.dalrario.kwik.draft.model.Draft;
import com.dalrario.kwik.init.module.DesignInitModule;
import com.dalrario.kwik.init.module.ImageManagerInitModule;
import com.dalrario.kwik.module.impl.draft.DraftModuleBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.bridge.AppConfigStore;
import app.bridge.StorageDirs;
import app.feed.report.TestLogSettings;
import app.core.TransferHostApi;
import app.core.bridge.context.TransferHostHolder;
import app.page.BaseRecyclerFragment;
import app.page.state.EmptyStatePresenter;
import app.sheet.PlaceholderManager;
import app.core.bridge.context.AppContext;
import app.draft.DraftFragment;
import app.draft.store.DraftManager;
import app.draft.store.DraftPaths;
import app.proxy.Availability;
import app.proxy.ProxyRegistry;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class DraftModuleBridgeImplTest {

  /**
   * Creates any missing parent folders first, because each draft's files go into a folder that
   * does not exist yet; an existing file is overwritten.
   */
  private static void write(File file, String text) throws IOException {
    file.getParentFile().mkdirs();
    try (FileWriter writer = new FileWriter(file)) {
      writer.write(text);
    }
  }

  /** The draft page opened through the bridge, once it has loaded. */
  private static DraftFragment openDraftPage() throws Exception {
    // setup() takes the activity through create, start and resume. ProxyRegistry.get resolves to
    // the bridge registered in setUpDrafts, so that method must have run first.
    DraftActivity activity = Robolectric.buildActivity(DraftActivity.class,
        ProxyRegistry.get(DraftModuleBridge.class).buildDraftIntent()).setup().get();
    DraftFragment page = (DraftFragment) activity.getFragment();
    // Polls at most 500 times with 20 ms sleeps, which is about 10 s. Each round drains the main
    // looper so results posted by the presenter are applied. If loading never ends, the page is
    // returned anyway and the caller's asserts fail.
    for (int i = 0; i < 500 && page.getPresenter().isLoading(); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    return page;
  }

  /** Clicks the view showing text in the dialog on top, or the row around it that takes the click. */
  private static void clickInDialog(String text) {
    ArrayList<View> found = new ArrayList<>();
    // Searches only the window of the most recently shown dialog, so the dialog must already be
    // open and idled.
    ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
    View target = found.get(0);
    // Text is often drawn by a plain TextView inside a clickable row, so this walks up until it
    // reaches a clickable view. If no view matches, get(0) throws.
    while (!target.isClickable()) {
      target = (View) target.getParent();
    }
    target.performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void selectedDraftsAreDeletedFromTheDeleteBar() throws Exception {
    setUpDrafts();
    DraftFragment page = openDraftPage();

    // Idling after the click lets the menu dialog appear before clickInDialog looks for its
    // "Select all" entry.
    page.requireView().findViewById(R.id.right_btn).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    clickInDialog("Select all");
    View deleteBar = page.requireView().findViewById(R.id.delete_layout);
    assertEquals(View.VISIBLE, deleteBar.getVisibility());
    deleteBar.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // Confirms in the dialog that the delete bar opened.
    ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
    // Deletion is polled the same way as loading, at most 500 rounds of 20 ms, until the first
    // draft no longer counts as valid.
    for (int i = 0; i < 500 && DraftManager.isValidDraft("1700000000001"); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }

    assertFalse(DraftManager.isValidDraft("1700000000001"));
  }

  private static void setUpDrafts() throws Exception {
    // The design module is attached and the image pipeline is created before the storage folders
    // and log settings are set up.
    new DesignInitModule().onApplicationAttachBaseContext(AppContext.get());
    AppConfigStore.prefs.edit().putBoolean("useSystemWebpDecoder", true).commit();
    new ImageManagerInitModule().onApplicationCreate(AppContext.get());
    StorageDirs.init();
    TestLogSettings.init(AppContext.get());
    // the start chain sets this host (app.bridge.TransferHost, still pending)
    TransferHostHolder.setHost(new TransferHostApi() {
      @Override
      public EmptyStatePresenter createSession(BaseRecyclerFragment fragment) {
        return new PlaceholderManager(fragment);
      }

      @Override
      public Intent createTransferIntent() {
        return null;
      }
    });
    Map<Class<? extends Availability>, Availability> bridges = new HashMap<>();
    bridges.put(DraftModuleBridge.class, new DraftModuleBridgeImpl());
    // Only the draft bridge is registered.
    ProxyRegistry.init(bridges);
    // Draft ...001 gets all three files, with an empty publish-info file, and is the one expected
    // in the list.
    write(DraftPaths.versionFile("1700000000001"), DraftManager.VERSION);
    write(DraftPaths.draftInfoFile("1700000000001"), "{\"id\":\"1700000000001\",\"media_type\":1}");
    write(DraftPaths.publishInfoFile("1700000000001"), "");
    // no version file: not a draft the page can open
    write(DraftPaths.draftInfoFile("1700000000002"), "{\"id\":\"1700000000002\",\"media_type\":1}");
  }

  @Test
  public void draftPageListsTheValidDraftsOnly() throws Exception {
    setUpDrafts();
    DraftFragment page = openDraftPage();

    // the list holds a section title (an Integer) before the drafts
    List<String> ids = new ArrayList<>();
    // Only Draft items are collected, so section titles and any other entries are skipped.
    for (Object item : page.getPresenter().getItems()) {
      if (item instanceof Draft) {
        ids.add(((Draft) item).mId);
      }
    }
    assertEquals(Collections.singletonList("1700000000001"), ids);
    // With one valid draft listed, the right button that opens the selection menu is expected to
    // be visible.
    assertEquals(View.VISIBLE, page.requireView().findViewById(R.id.right_btn).getVisibility());
  }
}
