/*
 * Runs BaseRecyclerFragment with a scripted FeedList and a recording empty-state presenter. The
 * tests check the first load, load more on scroll, the empty and error states, retry, and that
 * data is kept across a stop and restart and across recreation. Source returns queued observables
 * in order, so each test lists the responses its loads should get. show adds the fragment to a
 * fresh activity, keeps the activity controller in a static field for later lifecycle calls, and
 * idles the main looper so the first load completes.
 */
package app.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.card.base.PresenterViewHolder;
import app.core.data.source.DataSource;
import app.page.state.EmptyStatePresenter;
import app.pagelist.FeedList;

import io.reactivex.Observable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseRecyclerFragmentTest {

  /**
   * One scripted response: its items and whether the source should report more pages.
   */
  static final class Page {
    final List<String> items;
    final boolean more;

    Page(boolean more, String... items) {
      this.more = more;
      this.items = Arrays.asList(items);
    }
  }

  static final class Source extends FeedList<Page, String> {
    final Deque<Observable<Page>> responses = new ArrayDeque<>();

    @Override
    public Observable<Page> createObservable() {
      // Once the queue runs out the source answers with an observable that never emits, so extra
      // loads add no items and change no states.
      return responses.isEmpty() ? Observable.never() : responses.poll();
    }

    @Override
    public boolean hasMore(Page page) {
      return page.more;
    }

    @Override
    public void applyItems(Page page, List<String> allData) {
      // A first page replaces what the list held; later pages append.
      if (isFirstPage()) {
        allData.clear();
      }
      allData.addAll(page.items);
    }
  }

  public static class ListFragment extends BaseRecyclerFragment<String> {
    final Source source = new Source();
    /**
     * Records, in order, each state the fragment asks the state view to show.
     */
    final List<String> states = new ArrayList<>();

    @Override
    public ItemAdapter<String> createAdapter() {
      return new ItemAdapter<String>() {
        @Override
        public BaseViewHolder<String> createPresenter(int viewType) {
          return new BaseViewHolder<String>() {
            @Override
            public void onBind(String item, PresenterViewHolder.HolderState state) {
              ((TextView) getItemView()).setText(item);
            }
          };
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
          TextView view = new TextView(parent.getContext());
          // Rows are 200 pixels high, so a 600-pixel list shows three rows at a time.
          view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
          return view;
        }
      };
    }

    @Override
    public DataSource<?, String> createPresenter() {
      return source;
    }

    @Override
    public EmptyStatePresenter createStateView() {
      return new EmptyStatePresenter() {
        @Override
        public void showEmpty() {
          states.add("empty");
        }

        @Override
        public void showError(boolean pullToRefresh, Throwable error) {
          states.add("error " + pullToRefresh);
        }

        @Override
        public void showNoMore() {
          states.add("no more");
        }
      };
    }
  }

  /**
   * Static so that tests can drive the activity's lifecycle after show returns; each call to show
   * replaces it.
   */
  private static ActivityController<FragmentActivity> controller;

  /**
   * Responses are queued before the fragment attaches, since attaching starts the first load.
   */
  private static ListFragment show(Observable<Page>... responses) {
    ListFragment fragment = new ListFragment();
    fragment.source.responses.addAll(Arrays.asList(responses));
    controller = Robolectric.buildActivity(FragmentActivity.class).setup();
    FragmentActivity activity = controller.get();
    activity.getSupportFragmentManager().beginTransaction()
        .add(android.R.id.content, fragment).commitNow();
    shadowOf(Looper.getMainLooper()).idle();
    return fragment;
  }

  /**
   * For example, rows(10, 2) gives "row 10" and "row 11".
   */
  private static String[] rows(int from, int count) {
    String[] rows = new String[count];
    for (int i = 0; i < count; i++) {
      rows[i] = "row " + (from + i);
    }
    return rows;
  }

  @Test
  public void showsFirstPageThenLoadsMoreWhenScrolledToTheEnd() {
    ListFragment fragment = show(Observable.just(new Page(true, rows(0, 10))),
        Observable.just(new Page(false, rows(10, 2))));
    assertEquals(10, fragment.getWrapperAdapter().getItemCount());
    assertEquals(1, fragment.getLoadState());
    RecyclerView recyclerView = fragment.getRecyclerView();
    recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
    recyclerView.layout(0, 0, 480, 600);
    assertEquals("row 0", ((TextView) recyclerView.getChildAt(0)).getText().toString());

    // Scrolling to the tenth row and laying out again reaches the end of the first page, which
    // requests the second response; idling delivers it.
    recyclerView.scrollToPosition(9);
    recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
    recyclerView.layout(0, 0, 480, 600);
    shadowOf(Looper.getMainLooper()).idle();

    // 10 + 2 rows; the second page has more set to false, so "no more" is the only state shown.
    assertEquals(12, fragment.getAdapter().getItemCount());
    assertEquals("row 11", fragment.getAdapter().getItem(11));
    assertEquals(Arrays.asList("no more"), fragment.states);
  }

  @Test
  public void aListShownAgainKeepsWhatItHeld() {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
    ListFragment fragment = show(Observable.just(new Page(false, rows(0, 3))),
        Observable.just(new Page(false, rows(3, 2))));
    // another screen covers the list (a detail, login) and is closed again
    controller.pause().stop().restart().start().resume();
    shadowOf(Looper.getMainLooper()).idle();
    // Only the first page's three rows are present, so the second queued response was not applied
    // when the list came back.
    assertEquals(Arrays.asList(rows(0, 3)), fragment.getAdapter().getItems2());
  }

  /**
   * A page rebuilt from its saved state (a pager's tab left and shown again) has loaded before, so
   * the Following tab's TaskDispatcher lets its refresh through instead of holding it back.
   */
  @Test
  public void aListRebuiltFromItsSavedStateHasLoadedBefore() {
    ListFragment fragment = show(Observable.just(new Page(false)));
    assertEquals(1, fragment.getLoadState());
    // recreate builds a new fragment from saved state; its new Source has an empty queue, so the
    // load state it reports must come from what was saved.
    controller.recreate();
    shadowOf(Looper.getMainLooper()).idle();
    ListFragment rebuilt = (ListFragment) controller.get().getSupportFragmentManager()
        .findFragmentById(android.R.id.content);
    assertTrue(rebuilt != fragment);
    assertEquals(1, rebuilt.getLoadState());
  }

  @Test
  public void emptyPageShowsEmptyState() {
    ListFragment fragment = show(Observable.just(new Page(false)));
    // An empty first page with no more pages gives only the empty state.
    assertEquals(Arrays.asList("empty"), fragment.states);
  }

  @Test
  public void failedFirstLoadShowsErrorAndRetryLoads() {
    ListFragment fragment = show(Observable.error(new IOException("offline")),
        Observable.just(new Page(false, rows(0, 3))));
    // The failed first load shows the error with pullToRefresh true and leaves the adapter empty.
    assertEquals(Arrays.asList("error true"), fragment.states);
    assertEquals(2, fragment.getLoadState());
    assertTrue(fragment.getAdapter().isEmpty());

    // refresh polls the second queued response, so its three rows appear.
    fragment.refresh();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(3, fragment.getAdapter().getItemCount());
  }
}
