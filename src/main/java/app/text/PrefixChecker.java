package app.text;

import android.text.TextUtils;

import app.activity.BaseActivity;

/**
 * Checks whether the address the activity was opened from (its referrer) starts with the given prefix.
 */
public final class PrefixChecker {

  /**
   * A null or empty referrer gives false, even when the prefix is empty.
   */
  public static boolean hasTextPrefix(BaseActivity activity, String prefix) {
    final String editedText = activity.getReferrerUrl();
    return (!TextUtils.isEmpty(editedText) && editedText.startsWith(prefix));
  }
}
