/*
 * Click listener that forwards the tapped view to the search action bar's right-button handler.
 */
package app.search;

import android.view.View;

import com.dalrario.kwik.follow.widget.SearchActionBar;

public class SearchClearClickListener implements View.OnClickListener {
  public final SearchActionBar actionBar;

  public SearchClearClickListener(SearchActionBar actionBar) {
    this.actionBar = actionBar;
  }

  @Override
  public void onClick(View view) {
    actionBar.onRightClick(view);
  }
}
