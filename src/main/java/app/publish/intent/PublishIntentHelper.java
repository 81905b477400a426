/*
 * Classifies an Intent by its return-result extra, matching the exact strings draft or post, and
 * reads its text extra.
 */
package app.publish.intent;

import android.content.Intent;
import android.text.TextUtils;

public final class PublishIntentHelper {
  public static boolean isDraft(Intent intent) {
    if (intent == null) return false;
    String returnResult = intent.getStringExtra(Intent.EXTRA_RETURN_RESULT);
    // TextUtils.equals accepts null, so an intent without the extra gives false instead of
    // throwing.
    return TextUtils.equals(returnResult, "draft");
  }

  public static boolean isPost(Intent intent) {
    if (intent == null) return false;
    String returnResult = intent.getStringExtra(Intent.EXTRA_RETURN_RESULT);
    return TextUtils.equals(returnResult, "post");
  }

  public static boolean isDraftOrPost(Intent intent) {
    return isDraft(intent) || isPost(intent);
  }

  public static String getText(Intent data) {
    // Unlike the checks above, data must be non-null here; a missing text extra returns null.
    return data.getStringExtra(Intent.EXTRA_TEXT);
  }
}
