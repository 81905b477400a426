/*
 * Hides the soft keyboard and drops focus from the search field when the field reports a back
 * press. Two helpers are used: the activity-level one through the caller context's controller, and
 * the view-level one on the field itself. The listener is installed on each bind.
 */
package sticker.search.ui;

import com.dalrario.kwik.sticker.R;
import com.dalrario.widget.BackPressedEditText;

import app.presenter.BasePresenter;
import app.util.KeyboardUtils;

public final class SearchBackPresenter extends BasePresenter<Object, SearchPresenterContext> {
  public BackPressedEditText searchEditText;

  @Override
  public void onCreate() {
    super.onCreate();
    searchEditText = (BackPressedEditText) findViewById(R.id.search_edit_text);
  }

  @Override
  public void onBind(Object o, SearchPresenterContext context) {
    super.onBind(o, context);

    searchEditText.setOnBackPressedListener(() -> {
      KeyboardUtils.hideSoftInput(getCallerContext().controller);
      cn.dreamtobe.kpswitch.util.KeyboardUtil.hideKeyboard(searchEditText);
      searchEditText.clearFocus();
    });
  }
}
