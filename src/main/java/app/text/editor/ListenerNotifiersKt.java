/*
 * Four static helpers take a TextEditFragment.Listener and a value but ignore both, so calling any
 * of them changes nothing and invokes no listener callback.
 */
package app.text.editor;

import android.text.Layout;

// No-op bodies for Listener callbacks.
public final class ListenerNotifiersKt {
  public static void notifyOpacityChanged(TextEditFragment.Listener listener, int value) {
  }

  public static void notifyTextChanged(TextEditFragment.Listener listener, String value) {
  }

  public static void notifyFontSizeChanged(TextEditFragment.Listener listener, int value) {
  }

  public static void notifyAlignmentChanged(TextEditFragment.Listener listener, Layout.Alignment value) {
  }
}
