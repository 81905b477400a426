/*
 * Drives the tag search screen from its query box. Every edit first opens the suggestion view, and
 * a non-empty query schedules a debounced search for the typed keyword. An emptied box hides the
 * cancel button, switches to the result view, clears any suggestion rows and cancels a pending
 * search.
 */
package app.tag.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.dalrario.kwik.tag.search.TagSearchActivity;

public class TagSearchTextWatcher implements TextWatcher {

  public final TagSearchActivity activity;

  public TagSearchTextWatcher(TagSearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    TagSearchActivity.openSuggestion(activity);
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public void afterTextChanged(Editable s) {
    if (TextUtils.isEmpty(s.toString())) {
      TagSearchActivity.getCancelButton(activity).setVisibility(View.GONE);
      TagSearchActivity.openResult(activity);
      if (activity.suggestionFragment != null) {
        activity.suggestionFragment.clearResults();
      }
      activity.handler.removeCallbacks(activity.searchRunnable);
    } else {
      TagSearchActivity.getCancelButton(activity).setVisibility(View.VISIBLE);
      activity.searchRunnable.setKeyword(s.toString());
      activity.handler.removeCallbacks(activity.searchRunnable);
      // Removing and then posting restarts the 400 ms wait on each keystroke, so only the keyword
      // standing when typing pauses gets searched.
      activity.handler.postDelayed(activity.searchRunnable, 400L);
    }
  }
}
