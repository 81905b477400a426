/*
 * Click listener that forwards the tapped view to the search action bar's back handler.
 */
package app.search;

import android.view.View;

import com.dalrario.kwik.follow.widget.SearchActionBar;

public class SearchCancelClickListener implements View.OnClickListener {
  public final SearchActionBar actionBar;

  public SearchCancelClickListener(final SearchActionBar actionBar) {
    this.actionBar = actionBar;
  }

  @Override
  public void onClick(View view) {
    actionBar.onBackClick(view);
  }
}
