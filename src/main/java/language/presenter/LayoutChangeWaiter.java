/*
 * One-shot layout listener for a LanguageWindowPresenter. On each layout pass it checks the window
 * view's own size rather than the callback bounds. As soon as both width and height are non-zero,
 * it removes itself and asks the owner to render the bitmap at that size.
 */
package language.presenter;

import android.view.View;

public class LayoutChangeWaiter implements View.OnLayoutChangeListener {
  public final LanguageWindowPresenter owner;

  public LayoutChangeWaiter(LanguageWindowPresenter owner) {
    this.owner = owner;
  }

  @Override
  public void onLayoutChange(View v, int left, int top, int right, int bottom,
                             int oldLeft, int oldTop, int oldRight, int oldBottom) {
    if (LanguageWindowPresenter.getWindowView(owner).getWidth() != 0 &&
            LanguageWindowPresenter.getWindowView(owner).getHeight() != 0) {
      LanguageWindowPresenter.getWindowView(owner).removeOnLayoutChangeListener(this);
      owner.renderBitmap(LanguageWindowPresenter.getWindowView(owner).getWidth(),
              LanguageWindowPresenter.getWindowView(owner).getHeight());
    }
  }
}
