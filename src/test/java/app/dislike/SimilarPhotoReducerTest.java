/*
 * Drives the reduce-similar flow end to end against a stub server with a signed-in user. A minimal
 * recycler fragment shows three feed cards, each with a FeedDragPresenter sharing one
 * SimilarPhotoReducer. The test long-presses the second card and taps the reduce text that
 * appears. It then expects the card gone from the adapter and the server's record of photo 5002 to
 * list the user in disliked_by. The @After step stops the server and removes the server address
 * and the user's token, so they do not carry into other tests.
 */
package app.dislike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.config.test.TestConfig;
import app.core.bridge.context.AppContext;
import app.core.data.source.DataSource;
import app.feed.card.FeedDragPresenter;
import app.feed.report.TestLogSettings;
import app.page.BaseRecyclerFragment;
import app.page.state.EmptyStatePresenter;
import app.pagelist.FeedList;
import app.util.ViewUtils;

import com.dalrario.kwik.R;
import com.dalrario.kwik.init.module.DesignInitModule;
import com.dalrario.kwik.model.Count;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.model.PassBack;
import com.dalrario.kwik.model.Photo;
import com.dalrario.kwik.model.User;

import feed.card.factory.CardPresenterFactory;

import io.reactivex.Observable;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppContext.class)
public class SimilarPhotoReducerTest {

  /** A grid list whose cards carry the drag presenter, as the feed lists build them. */
  public static class GridFragment extends BaseRecyclerFragment<Feed> {
    /**
     * Three photos from two users: 5001 and 5003 share user 1001, while the card under test, 5002,
     * belongs to 1003.
     */
    final List<Feed> feeds = Arrays.asList(feed("5001", "1001"), feed("5002", "1003"), feed("5003", "1001"));

    @Override
    public ItemAdapter<Feed> createAdapter() {
      // One reducer is made per adapter and shared by every card's drag presenter.
      SimilarPhotoReducer reducer = new SimilarPhotoReducer(this);
      return new ItemAdapter<Feed>() {
        @Override
        public BaseViewHolder<Feed> createPresenter(int viewType) {
          BaseViewHolder<Feed> presenters = new BaseViewHolder<>();
          // Each holder combines the factory's card presenter with a drag presenter bound to the
          // shared reducer.
          presenters.add(0, CardPresenterFactory.createTypedPresenter(2)).add(0, new FeedDragPresenter(reducer));
          return presenters;
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
          View view = ViewUtils.inflate(parent, CardPresenterFactory.getLayoutRes());
          // Full width and wrap-content height, set as RecyclerView.LayoutParams since the
          // inflated view is used as a recycler item.
          view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
          return view;
        }
      };
    }

    @Override
    public EmptyStatePresenter createStateView() {
      // The state callbacks do nothing; none of the assertions depend on empty, error or
      // end-of-list states.
      return new EmptyStatePresenter() {
        @Override
        public void showEmpty() {
        }

        @Override
        public void showError(boolean pullToRefresh, Throwable error) {
        }

        @Override
        public void showNoMore() {
        }
      };
    }

    @Override
    public DataSource<?, Feed> createPresenter() {
      return new FeedList<List<Feed>, Feed>() {
        @Override
        public Observable<List<Feed>> createObservable() {
          // Serves one page with the fixed list; hasMore returning false stops paging, and
          // applyItems replaces the data instead of appending it.
          return Observable.just(feeds);
        }

        @Override
        public boolean hasMore(List<Feed> page) {
          return false;
        }

        @Override
        public void applyItems(List<Feed> page, List<Feed> allData) {
          allData.clear();
          allData.addAll(page);
        }
      };
    }
  }

  /**
   * Builds a minimal feed with a photo id, a title the test can find on screen, a 720x1280 size,
   * an owner, empty counts and a pass-back exp tag.
   */
  static Feed feed(String photoId, String userId) {
    Feed feed = new Feed();
    feed.mPhoto = new Photo();
    feed.mPhoto.mId = photoId;
    feed.mPhoto.mTitle = "clip " + photoId;
    feed.mPhoto.mWidth = 720;
    feed.mPhoto.mHeight = 1280;
    feed.mUser = new User();
    feed.mUser.mId = userId;
    feed.mUser.mName = "user " + userId;
    feed.mCount = new Count();
    feed.mPassBack = new PassBack();
    feed.mPassBack.mExpTag = "1_a/" + photoId;
    return feed;
  }

  @After
  public void stopServer() {
    StubServer.stop();
    TestConfig.prefs.edit().remove("api_server").commit();
    Me.getInstance().setServiceToken(null).commitEdits();
  }

  /**
   * Lays the view tree out at a fixed 480x1600 and runs pending main-looper tasks, so recycler
   * children exist and posted work has run.
   */
  private static void layout(View view) {
    view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
    view.layout(0, 0, 480, 1600);
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void draggingACardToReduceDropsItFromTheListAndTellsTheServer() throws InterruptedException {
    TestLogSettings.init(RuntimeEnvironment.getApplication());
    new DesignInitModule().onApplicationAttachBaseContext(RuntimeEnvironment.getApplication());
    // image views need the pipeline; the JVM has no native memory chunks, so it uses heap buffers
    com.facebook.drawee.backends.pipeline.Fresco.initialize(RuntimeEnvironment.getApplication(),
        com.facebook.imagepipeline.core.ImagePipelineConfig.newBuilder(RuntimeEnvironment.getApplication())
            .setMemoryChunkType(com.facebook.imagepipeline.core.MemoryChunkType.BUFFER_MEMORY).build());
    // Points the app at the stub server by host and port; the signed-in user 1002 is whom the
    // server should record as disliking the photo.
    TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
    Me.getInstance().setUserId("1002").setServiceToken("st-1002").commitEdits();

    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    GridFragment fragment = new GridFragment();
    // commitNow attaches the fragment at once, so the layout pass right after can create the
    // cards.
    activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    View root = activity.getWindow().getDecorView();
    layout(root);
    assertEquals(3, fragment.getAdapter().getItemCount());

    View card = fragment.getRecyclerView().getChildAt(1);
    assertEquals("clip 5002", ((TextView) card.findViewById(R.id.title)).getText().toString());
    int[] at = new int[2];
    card.findViewById(R.id.player).getLocationOnScreen(at);
    long now = SystemClock.uptimeMillis();
    // The down event lands 10 px inside the player's top-left corner, using the screen position
    // read just above, before the long click is performed.
    card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10, 0));
    assertTrue(card.performLongClick());
    // A second layout pass lets the reduce option shown by the long press be measured and found in
    // the tree.
    layout(root);

    TextView reduceText = root.findViewById(R.id.reduce_text);
    assertNotNull(reduceText);
    assertEquals(activity.getString(R.string.reduce_similar_photos), reduceText.getText().toString());
    reduceText.performClick();
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(2, fragment.getAdapter().getItemCount());
    // The removed item is the very Feed object for 5002, checked in the data source as well as
    // through the adapter count.
    assertFalse(fragment.getPresenter().getItems().contains(fragment.feeds.get(1)));
    com.google.gson.JsonObject served = StubServer.get().state.find("feeds", "photo_id", "5002");
    // The dislike reaches the server asynchronously, so the test polls the server state for up to
    // 500 rounds of 20 ms, about 10 s.
    for (int i = 0; i < 500 && !served.has("disliked_by"); i++) {
      Thread.sleep(20);
    }
    assertEquals("1002", served.getAsJsonArray("disliked_by").get(0).getAsString());
  }
}
