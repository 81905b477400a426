/*
 * Checks that HighlightSpanner.highlightVariables removes the braces around each closed {name}. It
 * also checks that the inner text of each one gets its own foreground colour span in the requested
 * colour, running under Robolectric with the app context.
 */
package app.common;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.dalrario.kwik.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.core.bridge.context.AppContext;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class HighlightSpannerTest {

  @Test
  public void colorsEachBracedVariableAndDropsItsBraces() {
    Spanned text = (Spanned) HighlightSpanner.highlightVariables("Hi {Ann}, {3} new {likes", R.color.color_177fe2);
    // An unclosed brace stays as plain text: "{likes" has no closing brace, so only Ann and 3 lose
    // their braces and get spans.
    assertEquals("Hi Ann, 3 new {likes", text.toString());
    ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
    assertEquals(2, spans.length);
    assertEquals("Ann", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
    assertEquals("3", text.subSequence(text.getSpanStart(spans[1]), text.getSpanEnd(spans[1])).toString());
    assertEquals(ResourceUtils.getColorValue(R.color.color_177fe2), spans[0].getForegroundColor());
  }
}
