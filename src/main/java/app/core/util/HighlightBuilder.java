package app.core.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.dalrario.kwik.R;

import app.common.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns text whose highlighted parts sit between an open and a close tag (for example
 * {@code <em>} and {@code </em>}) into the text without the tags, the parts coloured. An open tag
 * without its close tag is kept as plain text.
 */
public class HighlightBuilder {

  private String text = "";
  private String openTag = "<em>";
  private String closeTag = "</em>";
  private int color;

  public HighlightBuilder setText(String text) {
    this.text = text == null ? "" : text;
    return this;
  }

  public HighlightBuilder setOpenTag(String openTag) {
    this.openTag = openTag;
    return this;
  }

  public HighlightBuilder setCloseTag(String closeTag) {
    this.closeTag = closeTag;
    return this;
  }

  public HighlightBuilder setColor(int color) {
    this.color = color;
    return this;
  }

  public SpannableString build() {
    StringBuilder plain = new StringBuilder();
    List<int[]> ranges = new ArrayList<>();
    int from = 0;
    while (true) {
      int open = text.indexOf(openTag, from);
      int close = open < 0 ? -1 : text.indexOf(closeTag, open + openTag.length());
      if (close < 0) {
        plain.append(text, from, text.length());
        break;
      }
      plain.append(text, from, open);
      int start = plain.length();
      plain.append(text, open + openTag.length(), close);
      ranges.add(new int[] {start, plain.length()});
      from = close + closeTag.length();
    }
    SpannableString result = new SpannableString(plain);
    int spanColor = color != 0 ? color : ResourceUtils.getColorValue(R.color.color_ff8000);
    for (int[] range : ranges) {
      result.setSpan(new ForegroundColorSpan(spanColor), range[0], range[1],
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    return result;
  }
}
