/*
 * Covers the friends' status list, which is built from files in the statuses folder on external
 * storage. It checks that images are grouped under a date label, that non-images are skipped, and
 * that tapping a picture opens a detail pager over that day's pictures. open() prepares the
 * logging, design, image pipeline and a stub transfer host, grants storage permissions, writes the
 * files, and waits for the list to load before laying it out. openDetail registers the full bridge
 * map and taps the first picture cell. The detail tests rely on open() having laid out the list so
 * its child views exist.
 */
package com.dalrario.kwik.status;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.bridge.ModuleBridgeRegistry;
import app.bridge.StorageDirs;
import app.core.TransferHostApi;
import app.core.bridge.context.AppContext;
import app.core.bridge.context.TransferHostHolder;
import app.detail.feed.DetailDelegatePageList;
import app.detail.fragment.DetailStatusFragment;
import app.feed.model2.FeedItem;
import app.feed.report.TestLogSettings;
import app.page.BaseRecyclerFragment;
import app.page.state.EmptyStatePresenter;
import app.list.ListRefreshListener;
import app.proxy.ProxyRegistry;
import app.sheet.PlaceholderManager;

import com.dalrario.kwik.R;
import com.dalrario.kwik.detail.PhotoDetailActivity;
import com.dalrario.kwik.detail.widget.PageRecyclerView;
import com.dalrario.kwik.init.module.DesignInitModule;
import com.dalrario.kwik.status.friend.FriendsStatusActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppContext.class)
public class FriendsStatusActivityTest {

  /**
   * Creates the folder if needed and writes a three-byte file. Only the name and extension matter
   * to the list.
   */
  static void write(File dir, String name) throws IOException {
    dir.mkdirs();
    try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
      out.write(new byte[] {1, 2, 3});
    }
  }

  /** The status page over two pictures and a text file in WhatsApp's statuses folder, its list loaded. */
  static FriendsStatusActivity open() throws IOException, InterruptedException {
    TestLogSettings.init(RuntimeEnvironment.getApplication());
    new DesignInitModule().onApplicationAttachBaseContext(RuntimeEnvironment.getApplication());
    com.facebook.drawee.backends.pipeline.Fresco.initialize(RuntimeEnvironment.getApplication(),
        com.facebook.imagepipeline.core.ImagePipelineConfig.newBuilder(RuntimeEnvironment.getApplication())
            .setMemoryChunkType(com.facebook.imagepipeline.core.MemoryChunkType.BUFFER_MEMORY).build());
    // The host only needs a session that supplies the page's empty-state presenter.
    // createTransferIntent returns null.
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
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.ACCESS_NETWORK_STATE);
    File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
    write(statuses, "sunset.jpg");
    write(statuses, "party.png");
    // Two images and one text file, so the list can show that only images get cells.
    write(statuses, "notes.txt");

    FriendsStatusActivity activity = Robolectric.buildActivity(FriendsStatusActivity.class,
        new StatusModuleBridgeImpl().buildStatusListIntent(null)).setup().get();
    RecyclerView list = activity.findViewById(R.id.recycler_view);
    // The first fragment of the activity is taken to be the list page.
    BaseRecyclerFragment<FeedItem> page = (BaseRecyclerFragment<FeedItem>)
        activity.getSupportFragmentManager().getFragments().get(0);
    // Waits at most 500 rounds of 20 ms for the asynchronous file scan to fill the adapter.
    for (int i = 0; i < 500 && page.getAdapter().getItemCount() == 0; i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    // A fixed 480 by 800 layout makes the recycler create its child views, which the tests read
    // with getChildAt.
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 800);
    return activity;
  }

  @Test
  public void statusPageShowsTheStatusesSavedOnThePhoneUnderTodaysDate() throws IOException, InterruptedException {
    FriendsStatusActivity activity = open();
    RecyclerView list = activity.findViewById(R.id.recycler_view);
    BaseRecyclerFragment<FeedItem> page = (BaseRecyclerFragment<FeedItem>)
        activity.getSupportFragmentManager().getFragments().get(0);

    List<Integer> types = new ArrayList<>();
    for (FeedItem item : page.getAdapter().getItems2()) {
      types.add(item.type);
    }
    // In the expected list, 6 is the date label and 7 is an image cell. notes.txt has no cell.
    assertEquals("a date label, then one cell per image", "[6, 7, 7]", types.toString());
    // The files were just written, so their date label reads as today.
    assertEquals(activity.getString(R.string.today),
        ((TextView) list.getChildAt(0).findViewById(R.id.time)).getText().toString());
  }

  @Test
  public void aStatusOpensItsDetailOverTheDaysStatuses() throws IOException, InterruptedException {
    FriendsStatusActivity activity = open();
    PhotoDetailActivity detail = openDetail(activity);
    DetailStatusFragment page = (DetailStatusFragment) detail.getSupportFragmentManager().getFragments().get(0);
    // A one-element array, so the anonymous listener can set the flag the loop below reads.
    boolean[] answered = {false};
    ((DetailDelegatePageList) page.getPresenter()).getSourceList().observers.add(new ListRefreshListener() {
      @Override public void onLoading(boolean clear, boolean fromCache) {}
      @Override public void onLoaded(boolean clear, boolean fromCache) { answered[0] = true; }
      @Override public void onError(boolean clear, Throwable error) {}
    });
    // The detail's source list is refreshed when the page opens. The loop waits at most 500 rounds
    // of 20 ms for that refresh to report loaded.
    for (int i = 0; i < 500 && !answered[0]; i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals("the opening refresh keeps both pictures", 2, page.getPresenter().getCount());
    BaseRecyclerFragment<FeedItem> status = (BaseRecyclerFragment<FeedItem>)
        activity.getSupportFragmentManager().getFragments().get(0);
    // The status list's first item is still the date label, type 6, after the detail has opened.
    assertEquals("the backup tip stays out of the list", 6, status.getPresenter().getItems().get(0).type);
  }

  @Test
  public void aStatusDetailShownAgainBindsItsBottomBarOnTheNewView() throws IOException, InterruptedException {
    PhotoDetailActivity detail = openDetail(open());
    DetailStatusFragment page = (DetailStatusFragment) detail.getSupportFragmentManager().getFragments().get(0);
    for (int i = 0; i < 500 && page.getAdapter().getItemCount() == 0; i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }

    // The page leaves and comes back, as from the back stack: its view is made anew.
    detail.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
    detail.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
    ((PageRecyclerView) page.recyclerView).dispatchPageChanged(1, 0);

    // The bottom bar's presenter must hold the recreated view and the item at position 1, not the
    // view from before the detach.
    assertEquals(page.getView(), page.getDetailPresenter().getView());
    assertEquals(page.getAdapter().getItem(1), page.getDetailPresenter().getModel());
  }

  private static PhotoDetailActivity openDetail(FriendsStatusActivity activity) {
    // The full bridge map is registered, so the tap can start the detail activity.
    ProxyRegistry.init(ModuleBridgeRegistry.createBridgeMap());
    StorageDirs.init();
    ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(1).performClick();
    return Robolectric.buildActivity(PhotoDetailActivity.class,
        shadowOf(activity).getNextStartedActivity()).setup().get();
  }
}
