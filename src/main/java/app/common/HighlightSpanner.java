package app.common;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public final class HighlightSpanner {

  /**
   * Shows each variable written in braces ("{name}") as its bare value in the color; braces that
   * don't close stay as they are. Null text gives "".
   */
  public static CharSequence highlightVariables(String text, int colorRes) {
    SpannableStringBuilder builder = new SpannableStringBuilder();
    if (text == null) {
      return builder;
    }
    int color = ResourceUtils.getColorValue(colorRes);
    int from = 0;
    int open;
    while ((open = text.indexOf('{', from)) >= 0) {
      int close = text.indexOf('}', open + 1);
      if (close < 0) {
        break;
      }
      builder.append(text, from, open);
      int start = builder.length();
      builder.append(text, open + 1, close);
      builder.setSpan(new ForegroundColorSpan(color), start, builder.length(),
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      from = close + 1;
    }
    return builder.append(text, from, text.length());
  }
}
