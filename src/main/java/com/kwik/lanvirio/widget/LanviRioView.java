package com.kwik.lanvirio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One bar of the music timeline, as high as its ratio of the view. The part of the bar inside the
 * selected range is drawn in the selection colour, and of that the part already played in the
 * played colour; the rest is grey. Ranges and progress are fractions of the whole track, as is
 * the bar's own span.
 */
public class LanviRioView extends View {
  private static final int COLOR_IDLE = 0x66FFFFFF;
  private static final int COLOR_SELECTED = 0xFFFFFFFF;
  private static final int COLOR_PLAYED = 0xFFFF6000;

  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private float heightRatio;
  private float selectedStart;
  private float selectedEnd;
  private float progress;
  private float itemStart;
  private float itemEnd;

  public LanviRioView(Context context) {
    super(context);
  }

  public LanviRioView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setHeightRatio(float heightRatio) {
    this.heightRatio = heightRatio;
    invalidate();
  }

  public void setSelectedRange(float start, float end) {
    selectedStart = start;
    selectedEnd = end;
    invalidate();
  }

  public void setProgress(float progress) {
    this.progress = progress;
    invalidate();
  }

  public void setItemRange(float start, float end) {
    itemStart = start;
    itemEnd = end;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    float width = getWidth();
    float barHeight = getHeight() * heightRatio;
    float top = (getHeight() - barHeight) / 2f;
    float bottom = top + barHeight;
    float span = itemEnd - itemStart;
    paint.setColor(COLOR_IDLE);
    canvas.drawRect(0, top, width, bottom, paint);
    if (span <= 0) {
      return;
    }
    float selectedLeft = toX(Math.max(selectedStart, itemStart), width, span);
    float selectedRight = toX(Math.min(selectedEnd, itemEnd), width, span);
    if (selectedRight > selectedLeft) {
      paint.setColor(COLOR_SELECTED);
      canvas.drawRect(selectedLeft, top, selectedRight, bottom, paint);
      float playedRight = Math.min(selectedRight, toX(Math.min(progress, itemEnd), width, span));
      if (playedRight > selectedLeft) {
        paint.setColor(COLOR_PLAYED);
        canvas.drawRect(selectedLeft, top, playedRight, bottom, paint);
      }
    }
  }

  private float toX(float ratio, float width, float span) {
    return Math.max(0, Math.min(width, (ratio - itemStart) / span * width));
  }
}
