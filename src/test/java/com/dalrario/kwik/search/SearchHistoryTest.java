/*
 * Checks that searches run from the search box are listed newest first on the history page, and
 * that the history title's delete icon clears them after a confirmation dialog. The test types
 * into the activity's editor, then finds the history fragment with the recursive fragment lookup.
 * It polls that fragment's presenter with awaitHistory until a word list appears or disappears.
 * shownIcon walks the fragment's views to reach the icon to click. The teardown resets the shared
 * static hosts and preferences so later tests start from a blank state.
 */
package com.dalrario.kwik.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.config.test.TestConfig;
import app.core.bridge.context.AppContext;
import app.core.bridge.context.TransferHostHolder;
import app.feed.response.ItemListResult;
import app.image.CdnUrlProviderHolder;

import com.dalrario.kwik.module.impl.search.SearchIntentParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppContext.class)
public class SearchHistoryTest {

  /**
   * Runs after every test, even a failed one, and clears the server preference and static holders
   * that otherwise outlive the test in the same JVM.
   */
  @After
  public void stopServer() {
    StubServer.stop();
    TransferHostHolder.setHost(null);
    TestConfig.prefs.edit().remove("api_server").commit();
    CdnUrlProviderHolder.setProvider(null);
  }

  @Test
  public void twoSearchesAreListedNewestFirstAndDeleteClearsThem() throws InterruptedException {
    SearchActivity activity = SearchActivityTest.open(new SearchIntentParams());
    EditText editor = activity.findViewById(R.id.search_editor);
    // Each word is set and then submitted with the search action, so "dance" is recorded before
    // "food".
    for (String word : new String[] {"dance", "food"}) {
      editor.setText(word);
      editor.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }
    // an emptied box shows the history page, as when the next search starts
    editor.setText("");
    f.j.d.fa.search.SearchFragment history = find(activity.getSupportFragmentManager(), f.j.d.fa.search.SearchFragment.class);
    // Newest first means the later search, "food", leads the list.
    assertEquals(Arrays.asList("food", "dance"), awaitHistory(activity, history, true));

    // the history title's bin asks first; Delete clears it
    shownIcon(history.getView()).performClick();
    // Draining the main looper lets the click's posted work run, so the confirmation dialog
    // fragment is added before it is looked up.
    shadowOf(Looper.getMainLooper()).idle();
    DialogFragment ask = find(activity.getSupportFragmentManager(), DialogFragment.class);
    ask.getDialog().findViewById(R.id.positive_btn).performClick();
    // Waiting for null means waiting until the presenter holds no ItemListResult at all, not
    // merely an empty one.
    assertEquals(null, awaitHistory(activity, history, false));
  }

  /** The words the history page lists (null when it lists none), once it has (or no longer has) a history. */
  private static List<String> awaitHistory(SearchActivity activity, f.j.d.fa.search.SearchFragment history, boolean listed) throws InterruptedException {
    View screen = activity.getWindow().getDecorView();
    List<String> words = null;
    // Polls at most 500 rounds of 20 ms, about ten seconds. It stops as soon as the presence of a
    // list matches listed: true waits for a list to appear, false for it to vanish. On timeout it
    // returns whatever the last round saw.
    for (int i = 0; i < 500 && (words != null) != listed; i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
      // Each round measures and lays out the whole window at a fixed 1080 by 1920, so the views
      // are refreshed before the items are read.
      screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
      screen.layout(0, 0, 1080, 1920);
      words = null;
      // The scan runs over a copy of the presenter's items. If several ItemListResult entries
      // exist, the last one wins.
      for (Object item : new ArrayList<>(history.getPresenter().getItems())) {
        if (item instanceof ItemListResult) {
          words = ((ItemListResult) item).getItems();
        }
      }
    }
    return words;
  }

  /** The bin on the history title (the trending title's icon is hidden). */
  private static View shownIcon(View view) {
    // A depth-first search returns the first view with this id that is shown, or null if none is
    // found. A hidden icon is skipped even if it comes first.
    if (view.getId() == R.id.item_icon && view.isShown()) {
      return view;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      View icon = shownIcon(((ViewGroup) view).getChildAt(i));
      if (icon != null) {
        return icon;
      }
    }
    return null;
  }

  /**
   * A depth-first search over the fragments and their child managers. It returns the first added
   * fragment of the given type, or null. Fragments that are not added are neither matched nor
   * descended into.
   */
  private static <T> T find(FragmentManager manager, Class<T> type) {
    for (Fragment fragment : manager.getFragments()) {
      if (type.isInstance(fragment) && fragment.isAdded()) {
        return type.cast(fragment);
      }
      T child = fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
      if (child != null) {
        return child;
      }
    }
    return null;
  }
}
