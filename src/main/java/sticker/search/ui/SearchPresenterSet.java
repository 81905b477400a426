/*
 * Groups the four search presenters so they are created and bound together; three attach to the
 * search layout view, while the text presenter is added under id 0.
 */
package sticker.search.ui;

import com.dalrario.kwik.sticker.R;

import app.presenter.BasePresenter;

public class SearchPresenterSet extends BasePresenter<Object, SearchPresenterContext> {
  public SearchPresenterSet() {
    add(R.id.search_layout, new SearchIconPresenter());
    add(R.id.search_layout, new SearchPresenter());
    add(0, new SearchTextPresenter());
    add(R.id.search_layout, new SearchBackPresenter());
  }
}
