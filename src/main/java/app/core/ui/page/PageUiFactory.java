package app.core.ui.page;

import app.page.BaseRecyclerFragment;
import app.page.state.EmptyStatePresenter;

/**
 * Makes the parts of a list page that the page does not make itself. The app installs its own
 * factory with {@link #set}; until then a page's states show nothing.
 */
public class PageUiFactory {

  private static PageUiFactory factory = new PageUiFactory();

  public static PageUiFactory get() {
    return factory;
  }

  public static void set(PageUiFactory pageUiFactory) {
    factory = pageUiFactory;
  }

  public EmptyStatePresenter createStateView(BaseRecyclerFragment<?> fragment) {
    return new EmptyStatePresenter() {
    };
  }
}
