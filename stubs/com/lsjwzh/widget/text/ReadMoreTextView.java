// Stand-in for lsjwzh's ReadMoreTextView (FastTextView library), which no reachable registry
// serves. A TextView that shows at most its max lines (3 unless set): longer text is cut at the
// end of the last line and closed with the ellipsis span; touching that span expands the text,
// which then ends with the collapse span, and touching that folds it again.
package com.lsjwzh.widget.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import a.b.c_2;

public class ReadMoreTextView extends TextView {

  private static final int DEFAULT_LINES = 3;
  private static final String PLACEHOLDER = "\uFFFC";

  private final int collapsedLines;
  private CharSequence fullText = "";
  private ReplacementSpan ellipsisSpan = new EllipsisSpan("...");
  private ReplacementSpan collapseSpan;
  private boolean expanded;
  private boolean settingOwnText;

  public ReadMoreTextView(Context context) {
    this(context, null);
  }

  public ReadMoreTextView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ReadMoreTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    this(context, attrs, defStyleAttr, 0);
  }

  public ReadMoreTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    int lines = getMaxLines();
    collapsedLines = lines > 0 && lines < Integer.MAX_VALUE ? lines : DEFAULT_LINES;
    setMaxLines(Integer.MAX_VALUE);
  }

  public void setCustomEllipsisSpan(ReplacementSpan span) {
    ellipsisSpan = span;
    requestLayout();
  }

  public void setCustomCollapseSpan(ReplacementSpan span) {
    collapseSpan = span;
    requestLayout();
  }

  public Layout getTextLayout() {
    return getLayout();
  }

  public TextPaint getTextPaint() {
    return getPaint();
  }

  public boolean isExpanded() {
    return expanded;
  }

  /** Hooks a subclass may override to answer through func; the stand-in calls neither. */
  public void b(c_2 func) {
  }

  public void c(c_2 func) {
  }

  /** Width of text drawn in this view's paint. */
  public float a(String text) {
    return getPaint().measureText(text);
  }

  public void expand() {
    setExpanded(true);
  }

  private void setExpanded(boolean expanded) {
    this.expanded = expanded;
    showText(fullText);
    requestLayout();
  }

  @Override
  public void setText(CharSequence text, BufferType type) {
    if (!settingOwnText) {
      fullText = text == null ? "" : text;
      expanded = false;
    }
    super.setText(text, type);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    showText(fullText);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    Layout layout = getLayout();
    if (layout == null) {
      return;
    }
    if (!expanded && layout.getLineCount() > collapsedLines && ellipsisSpan != null) {
      int width = layout.getWidth();
      int lineStart = layout.getLineStart(collapsedLines - 1);
      int end = layout.getLineEnd(collapsedLines - 1);
      float spanWidth = ellipsisSpan.getSize(getPaint(), PLACEHOLDER, 0, 1, null);
      while (end > lineStart && (fullText.charAt(end - 1) == '\n'
          || layout.getPrimaryHorizontal(lineStart)
              + getPaint().measureText(fullText, lineStart, end) + spanWidth > width)) {
        end--;
      }
      showText(withSpan(fullText.subSequence(0, end), ellipsisSpan));
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    } else if (expanded && collapseSpan != null) {
      showText(withSpan(fullText, collapseSpan));
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    Layout layout = getLayout();
    if (layout != null && event.getAction() == MotionEvent.ACTION_UP && getText() instanceof Spanned) {
      Spanned text = (Spanned) getText();
      int line = layout.getLineForVertical((int) event.getY() - getTotalPaddingTop());
      int offset = layout.getOffsetForHorizontal(line, event.getX() - getTotalPaddingLeft());
      ReplacementSpan[] spans = text.getSpans(Math.max(0, offset - 1), Math.min(text.length(), offset + 1),
          ReplacementSpan.class);
      for (ReplacementSpan span : spans) {
        if (span == ellipsisSpan && !expanded) {
          setExpanded(true);
          return true;
        }
        if (span == collapseSpan && expanded) {
          setExpanded(false);
          return true;
        }
      }
    }
    return super.onTouchEvent(event);
  }

  private static CharSequence withSpan(CharSequence text, ReplacementSpan span) {
    SpannableStringBuilder builder = new SpannableStringBuilder(text).append(PLACEHOLDER);
    builder.setSpan(span, builder.length() - 1, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return builder;
  }

  private void showText(CharSequence text) {
    if (text.equals(getText())) {
      return;
    }
    settingOwnText = true;
    super.setText(text, BufferType.NORMAL);
    settingOwnText = false;
  }

  /** Draws its label in place of the text it covers, in the paint the text view hands it. */
  public static class EllipsisSpan extends ReplacementSpan {
    private final String label;

    public EllipsisSpan(String label) {
      this.label = label;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
      return (int) Math.ceil(paint.measureText(label));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
        int bottom, Paint paint) {
      canvas.drawText(label, x, y, paint);
    }
  }
}
