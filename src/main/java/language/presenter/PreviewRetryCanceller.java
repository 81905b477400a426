/*
 * Waits through layout passes until the view has a height above zero. It then unregisters itself,
 * so it runs once, and asks the owner to update its translation.
 */
package language.presenter;

import android.view.View;

public class PreviewRetryCanceller implements View.OnLayoutChangeListener {
  public final LanguageSelectionPresenter owner;
  public final View view;

  public PreviewRetryCanceller(LanguageSelectionPresenter owner, View view) {
    this.owner = owner;
    this.view = view;
  }

  @Override
  public void onLayoutChange(View v, int left, int top, int right, int bottom,
                             int oldLeft, int oldTop, int oldRight, int oldBottom) {
    if (view.getHeight() > 0) {
      view.removeOnLayoutChangeListener(this);
      owner.updateTranslation();
    }
  }
}
