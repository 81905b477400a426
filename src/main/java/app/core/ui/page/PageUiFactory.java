package app.core.ui.page;

import app.page.BaseRecyclerFragment;
import app.page.state.EmptyStatePresenter;
import app.sheet.PlaceholderManager;

/**
 * Makes the parts of a list page that a page does not make itself.
 */
public class PageUiFactory {

  private static final PageUiFactory INSTANCE = new PageUiFactory();

  public static PageUiFactory get() {
    return INSTANCE;
  }

  public EmptyStatePresenter createStateView(BaseRecyclerFragment<?> fragment) {
    return new PlaceholderManager(fragment);
  }
}
