/*
 * Hooks each guide supplies: its show condition, its persisted shown marker and its view.
 */
package app.detail.cover;

import android.view.View;

public interface ClickHandlerHost {
  void markShown();

  boolean canShow();

  View createView();
}
