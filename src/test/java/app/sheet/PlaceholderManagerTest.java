/*
 * Tests PlaceholderManager, which shows empty, loading and error tips over a recycler list. Source
 * serves one queued observable per load request, in queue order, and each page replaces the list.
 * ListFragment wires Source to a TextView adapter and exposes a switch for refresh. setUp installs
 * a host whose session factory returns a PlaceholderManager, which is why getStateView can be cast
 * to that type. show attaches a fresh fragment in a new activity and runs the main looper once,
 * and each test checks which tip is visible and what the adapter holds.
 */
package app.sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dalrario.kwik.R;
import com.dalrario.kwik.init.module.DesignInitModule;
import com.dalrario.retrofit.model.KwaiException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.card.base.PresenterViewHolder;
import app.core.TransferHostApi;
import app.core.bridge.context.AppContext;
import app.core.bridge.context.TransferHostHolder;
import app.core.data.source.DataSource;
import app.network2.response.ApiResponse;
import app.page.BaseRecyclerFragment;
import app.page.state.EmptyStatePresenter;
import app.pagelist.FeedList;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class PlaceholderManagerTest {

  static final class Source extends FeedList<List<String>, String> {
    /**
     * Responses queued by show; each load takes the head of the queue, so a retry gets the second
     * one.
     */
    final Deque<Observable<List<String>>> responses = new ArrayDeque<>();

    @Override
    public Observable<List<String>> createObservable() {
      // Removes and returns the next response, or null once the queue is empty.
      return responses.poll();
    }

    @Override
    public boolean hasMore(List<String> page) {
      // Always false, so no load past the first page is requested.
      return false;
    }

    @Override
    public void applyItems(List<String> page, List<String> allData) {
      // Clearing first makes each page replace what was shown instead of adding to it.
      allData.clear();
      allData.addAll(page);
    }
  }

  public static class ListFragment extends BaseRecyclerFragment<String> {
    final Source source = new Source();
    /**
     * Read by isRefreshEnabled; show sets it before the fragment is attached.
     */
    boolean refreshEnabled = true;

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
          return new TextView(parent.getContext());
        }
      };
    }

    @Override
    public DataSource<?, String> createPresenter() {
      return source;
    }

    @Override
    public boolean isRefreshEnabled() {
      return refreshEnabled;
    }
  }

  @Before
  public void setUp() {
    // Runs the design module's attach step before any fragment or view in these tests is built.
    new DesignInitModule().onApplicationAttachBaseContext(AppContext.get());
    // The host is global state, so it is set again before each test and every fragment's state
    // view comes from this factory.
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
  }

  /**
   * Responses are queued before attaching, so they are ready for the load that starts when the
   * fragment comes up.
   */
  private static ListFragment show(boolean refreshEnabled, Observable<List<String>>... responses) {
    ListFragment fragment = new ListFragment();
    fragment.refreshEnabled = refreshEnabled;
    fragment.source.responses.addAll(Arrays.asList(responses));
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    // commitNow attaches the fragment synchronously, and the idle that follows runs work the
    // fragment posted to the main looper.
    activity.getSupportFragmentManager().beginTransaction()
        .add(android.R.id.content, fragment).commitNow();
    shadowOf(Looper.getMainLooper()).idle();
    return fragment;
  }

  private static boolean shown(View view) {
    // Counts a view as shown only when it exists, is VISIBLE and is still attached to a parent, so
    // a detached or never-created tip fails.
    return view != null && view.getVisibility() == View.VISIBLE && view.getParent() != null;
  }

  @Test
  public void emptyListShowsTheEmptyTips() {
    // A page that is empty and completes at once should leave the empty tip on screen.
    ListFragment fragment = show(true, Observable.just(List.of()));
    PlaceholderManager tips = (PlaceholderManager) fragment.getStateView();
    assertTrue(shown(tips.emptyView));
  }

  @Test
  public void loadingShowsUntilTheFirstPageArrivesWhenRefreshIsOff() {
    // A PublishSubject emits nothing until onNext, which keeps the first load pending so the
    // loading tip can be seen.
    PublishSubject<List<String>> page = PublishSubject.create();
    ListFragment fragment = show(false, page);
    PlaceholderManager tips = (PlaceholderManager) fragment.getStateView();
    assertTrue(shown(tips.loadingView));

    // Two items and then completion; after the looper runs, the loading tip is GONE and the
    // adapter holds 2 items.
    page.onNext(List.of("a", "b"));
    page.onComplete();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.GONE, tips.loadingView.getVisibility());
    assertEquals(2, fragment.getAdapter().getItemCount());
  }

  @Test
  public void failedFirstLoadShowsServerMessageAndRetryReloads() {
    // Wraps the server message "server busy" with code 500, which the error tip should then show
    // as its description.
    KwaiException error = new KwaiException(new ApiResponse<>(null, 500, "server busy", null, 0, 0));
    // The first load fails with that error, and the retry receives the one-item page next in the
    // queue.
    ListFragment fragment = show(true, Observable.error(error), Observable.just(List.of("a")));
    PlaceholderManager tips = (PlaceholderManager) fragment.getStateView();
    assertTrue(shown(tips.errorView));
    assertEquals("server busy",
        ((TextView) tips.errorView.findViewById(R.id.description)).getText().toString());

    // The retry click polls the second response, so after idling the error tip is hidden and the
    // adapter holds 1 item.
    tips.errorView.findViewById(R.id.retry_btn).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.GONE, tips.errorView.getVisibility());
    assertEquals(1, fragment.getAdapter().getItemCount());
  }
}
