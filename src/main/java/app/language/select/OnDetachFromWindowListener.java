/*
 * Notifies each of the fragment's OnActionListeners when its view leaves the window. It passes the
 * view and whether the language differs from the one at view creation.
 */
package app.language.select;

import android.view.View;

public class OnDetachFromWindowListener implements View.OnAttachStateChangeListener {
  public final LanguagePicker fragment;

  public OnDetachFromWindowListener(LanguagePicker languagePickerFragment) {
    fragment = languagePickerFragment;
  }

  @Override
  public void onViewAttachedToWindow(View v) {
  }

  @Override  
  public void onViewDetachedFromWindow(View v) {
    for (LanguagePicker.OnActionListener listener : fragment.listeners) {
      listener.onAction(v, LanguagePicker.hasLanguageChanged(fragment));
    }
  }
}
