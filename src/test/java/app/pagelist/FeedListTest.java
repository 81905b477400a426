/*
 * Exercises FeedList directly with CursorList, whose network responses and cache observable each
 * test sets, and Recorder, which logs listener calls together with their clear flag. The tests
 * check that refresh replaces items and loadMore appends until there is no cursor, that an error
 * keeps the items and resets the loading flag, and that a cached first page shows until the
 * network answers. idle runs the main-looper tasks that deliver results.
 */
package app.pagelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.list.ListRefreshListener;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedListTest {

  static final class Page {
    final List<String> items;
    final String cursor;

    Page(String cursor, String... items) {
      this.cursor = cursor;
      this.items = Arrays.asList(items);
    }
  }

  static final class CursorList extends FeedList<Page, String> {
    final Deque<Observable<Page>> responses = new ArrayDeque<>();
    /**
     * Observable for the stored first page; null unless a test sets it.
     */
    Observable<Page> cached;
    /**
     * Counts createObservable calls, which shows whether a load actually made a request.
     */
    int requests;

    @Override
    public Observable<Page> createCacheObservable() {
      return cached;
    }

    @Override
    public Observable<Page> createObservable() {
      requests++;
      // Each call takes the next queued response; the tests queue one before each load.
      return responses.poll();
    }

    @Override
    public boolean hasMore(Page page) {
      // A null cursor marks the last page.
      return page.cursor != null;
    }

    @Override
    public void applyItems(Page page, List<String> allData) {
      if (isFirstPage()) {
        allData.clear();
      }
      allData.addAll(page.items);
    }
  }

  static final class Recorder implements ListRefreshListener {
    final List<String> events = new ArrayList<>();
    Throwable error;

    @Override
    public void onLoading(boolean clear, boolean fromCache) {
      // fromCache is not recorded, so a cached load and a network load log the same text.
      events.add("loading " + clear);
    }

    @Override
    public void onLoaded(boolean clear, boolean fromCache) {
      events.add("loaded " + clear);
    }

    @Override
    public void onError(boolean clear, Throwable e) {
      events.add("error " + clear);
      error = e;
    }
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void refreshReplacesAndLoadMoreAppendsUntilNoCursor() {
    CursorList list = new CursorList();
    Recorder recorder = new Recorder();
    list.registerObserver(recorder);

    list.responses.add(Observable.just(new Page("c1", "a", "b")));
    // Refresh reports clear as true and loadMore reports it as false, as the expected events show.
    list.refresh();
    idle();
    assertEquals(Arrays.asList("a", "b"), list.getItems());
    assertTrue(list.hasMore());

    list.responses.add(Observable.just(new Page(null, "c")));
    list.loadMore();
    idle();
    assertEquals(Arrays.asList("a", "b", "c"), list.getItems());
    assertFalse(list.hasMore());

    // With hasMore false, loadMore makes no request, so the count stays at two.
    list.loadMore();
    assertEquals(2, list.requests);

    // A later refresh replaces the three items with the new page and sets hasMore again from its
    // cursor.
    list.responses.add(Observable.just(new Page("c2", "x")));
    list.refresh();
    idle();
    assertEquals(Arrays.asList("x"), list.getItems());
    assertTrue(list.hasMore());
    assertEquals(Arrays.asList("loading true", "loaded true", "loading false", "loaded false",
        "loading true", "loaded true"), recorder.events);
  }

  @Test
  public void failedLoadReportsErrorAndKeepsItems() {
    CursorList list = new CursorList();
    Recorder recorder = new Recorder();
    list.registerObserver(recorder);
    list.responses.add(Observable.just(new Page("c1", "a")));
    list.refresh();
    idle();

    IOException failure = new IOException("offline");
    list.responses.add(Observable.error(failure));
    list.loadMore();
    idle();

    // The failed loadMore reports clear as false with the same exception, ends loading and leaves
    // the first page's item in place.
    assertEquals("error false", recorder.events.get(recorder.events.size() - 1));
    assertSame(failure, recorder.error);
    assertFalse(list.isLoading());
    assertEquals(Arrays.asList("a"), list.getItems());
  }

  @Test
  public void storedFirstPageShowsUntilTheRequestAnswers() {
    CursorList list = new CursorList();
    Recorder recorder = new Recorder();
    list.registerObserver(recorder);
    PublishSubject<Page> network = PublishSubject.create();
    // The cached page shows at once while the network subject has not emitted, so the list still
    // counts as loading.
    list.cached = Observable.just(new Page("old", "stored"));
    list.responses.add(network);
    list.refresh();
    idle();
    assertEquals(Arrays.asList("stored"), list.getItems());
    assertTrue(list.isLoading());

    network.onNext(new Page("c1", "fresh"));
    idle();
    assertEquals(Arrays.asList("fresh"), list.getItems());
    // A single loading event, then a loaded event for the cached page and another for the network
    // page.
    assertEquals(Arrays.asList("loading true", "loaded true", "loaded true"), recorder.events);

    // This time the cache emits only after the network page has arrived.
    PublishSubject<Page> late = PublishSubject.create();
    list.cached = late;
    list.responses.add(Observable.just(new Page("c2", "newest")));
    list.refresh();
    idle();
    late.onNext(new Page("old", "stored"));
    idle();
    // A cache result that arrives after the network one is not applied, so the newest page stays.
    assertEquals(Arrays.asList("newest"), list.getItems());
  }
}
