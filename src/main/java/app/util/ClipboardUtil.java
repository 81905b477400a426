package app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import app.core.bridge.context.AppContext;

public final class ClipboardUtil {

  /** Puts the text on the system clipboard as plain text. */
  public static void copy(CharSequence text) {
    ClipboardManager clipboard =
        (ClipboardManager) AppContext.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
    if (clipboard != null) {
      clipboard.setPrimaryClip(ClipData.newPlainText("", text));
    }
  }
}
