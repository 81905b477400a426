package app.core.ui.page;

import app.core.bridge.context.TransferHostHolder;
import app.page.BaseRecyclerFragment;
import app.page.state.EmptyStatePresenter;

/**
 * Makes the parts of a list page that the page does not make itself, through the app shell's
 * {@link app.core.TransferHostApi} (which the application sets while attaching).
 */
public class PageUiFactory {

  private static final PageUiFactory factory = new PageUiFactory();

  public static PageUiFactory get() {
    return factory;
  }

  public EmptyStatePresenter createStateView(BaseRecyclerFragment<?> fragment) {
    return TransferHostHolder.getHost().createSession(fragment);
  }
}
