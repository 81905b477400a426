package com.dalrario.kwik.record.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.media.camera.record.widget.LyricsGestureListener;
import com.dalrario.kwik.model.Lyrics;
import com.dalrario.kwik.model.LyricsLine;

/**
 * Lyrics shown over the record preview: the line sung at the music position is centred on the
 * top padding line and highlighted, with up to maxLine lines around it.
 */
public class RecordLyricsView extends View {
  public interface DoubleTapListener {
    boolean onDoubleTap();
  }

  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final GestureDetector gestureDetector;
  private DoubleTapListener doubleTapListener;
  private Lyrics lyrics;
  private int currentLine = -1;
  private int maxLine = 6;
  private int layoutType;
  private int topPaddingLine;
  private boolean enableKara;
  private boolean enableGradient;
  private boolean enableHighlight = true;

  public RecordLyricsView(Context context) {
    this(context, null);
  }

  public RecordLyricsView(Context context, AttributeSet attrs) {
    super(context, attrs);
    gestureDetector = new GestureDetector(context, new LyricsGestureListener(this));
    paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
  }

  public static DoubleTapListener getDoubleTapListener(RecordLyricsView view) {
    return view.doubleTapListener;
  }

  public static boolean isTapBlocked(RecordLyricsView view) {
    return !view.isEnabled() || view.lyrics == null;
  }

  public boolean handleSingleTap(MotionEvent e) {
    return performClick();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
  }

  public void reset() {
    lyrics = null;
    currentLine = -1;
    invalidate();
  }

  public void setLyrics(Lyrics lyrics) {
    this.lyrics = lyrics;
    currentLine = -1;
    invalidate();
  }

  /**
   * Moves to the last line that starts at or before positionMs (shifted by the lyrics offset).
   */
  public void seekTo(long positionMs, boolean smooth) {
    if (lyrics == null) {
      return;
    }
    int line = -1;
    for (int i = 0; i < lyrics.mLines.size(); i++) {
      if (lyrics.mLines.get(i).mStart + lyrics.mOffset <= positionMs) {
        line = i;
      }
    }
    if (line != currentLine) {
      currentLine = line;
      invalidate();
    }
  }

  public void setMaxLine(int maxLine) {
    this.maxLine = maxLine;
    requestLayout();
  }

  public void setLayoutType(int layoutType) {
    this.layoutType = layoutType;
    invalidate();
  }

  public void setTopPaddingLine(int topPaddingLine) {
    this.topPaddingLine = topPaddingLine;
    invalidate();
  }

  public void setEnableKara(boolean enableKara) {
    this.enableKara = enableKara;
    invalidate();
  }

  public void setEnableGradient(boolean enableGradient) {
    this.enableGradient = enableGradient;
    invalidate();
  }

  public void setEnableFadingEdge(boolean enableFadingEdge) {
    setVerticalFadingEdgeEnabled(enableFadingEdge);
  }

  public void setEnableHighlight(boolean enableHighlight) {
    this.enableHighlight = enableHighlight;
    invalidate();
  }

  private float lineHeight() {
    return paint.getFontSpacing() * 1.5f;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int height = (int) (lineHeight() * maxLine) + getPaddingTop() + getPaddingBottom();
    setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
        resolveSize(height, heightMeasureSpec));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (lyrics == null || lyrics.mLines.isEmpty()) {
      return;
    }
    int first = Math.max(0, currentLine - topPaddingLine);
    float y = getPaddingTop() + lineHeight();
    for (int i = first; i < lyrics.mLines.size() && i < first + maxLine; i++) {
      LyricsLine line = lyrics.mLines.get(i);
      boolean current = i == currentLine;
      paint.setColor(current && enableHighlight ? (enableKara ? Color.YELLOW : Color.WHITE)
          : (enableGradient ? Color.LTGRAY : Color.argb(160, 255, 255, 255)));
      String text = line.mText == null ? "" : line.mText;
      float x = layoutType == 0 ? getPaddingLeft() : (getWidth() - paint.measureText(text)) / 2;
      canvas.drawText(text, x, y, paint);
      y += lineHeight();
    }
  }
}
