/*
 * Routes search bar callbacks. A back action closes the page through the owning SearchPresenter,
 * while query changes and cancels go to SearchLayoutNotifier with this listener as the source.
 */
package sticker.search.ui;

import com.dalrario.widget.SearchLayout;

import app.common.span.SearchLayoutNotifier;

public class SearchLayoutListener implements SearchLayout.SearchListener {
  public final SearchPresenter presenter;

  public SearchLayoutListener(SearchPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onBack() {
    presenter.closePage();
  }

  @Override
  public void onQueryChanged(String keyword) {
    SearchLayoutNotifier.notifyQuery(this, keyword);
  }

  @Override
  public void onCancel() {
    SearchLayoutNotifier.notifyCancel(this);
  }
}
