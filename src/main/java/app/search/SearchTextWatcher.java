package app.search;

import android.text.Editable;
import android.text.TextWatcher;

import com.dalrario.kwik.follow.widget.SearchActionBar;

/**
 * Each edit of the query is handed to the action bar's listeners as the new filter text.
 */
public class SearchTextWatcher implements TextWatcher {
  public final SearchActionBar actionBar;

  public SearchTextWatcher(SearchActionBar actionBar) {
    this.actionBar = actionBar;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    actionBar.notifyTextChanged(s == null ? "" : s.toString());
  }

  @Override
  public void afterTextChanged(Editable s) {
  }
}
