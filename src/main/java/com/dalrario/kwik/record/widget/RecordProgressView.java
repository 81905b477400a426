package com.dalrario.kwik.record.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;

import app.media.camera.record.widget.ProgressProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Record progress bar: the recorded length filled, a mark at the end of each segment, and the last
 * segment shown in another colour while it waits to be deleted.
 */
public class RecordProgressView extends View {
  public static final Property<RecordProgressView, Integer> PROGRESS = new ProgressProperty("progress");

  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final List<Integer> segmentEnds = new ArrayList<>();
  private int max = 100;
  private int progress;
  private boolean pendingSegment;

  public RecordProgressView(Context context) {
    super(context);
  }

  public RecordProgressView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public int getMax() {
    return max;
  }

  public void setMax(int max) {
    this.max = max;
    invalidate();
  }

  public int getProgress() {
    return progress;
  }

  /**
   * Segments that end after the new progress are dropped, so moving back over a segment removes it.
   */
  public void setProgress(int progress) {
    this.progress = Math.max(0, Math.min(progress, max));
    while (!segmentEnds.isEmpty() && segmentEnds.get(segmentEnds.size() - 1) > this.progress) {
      segmentEnds.remove(segmentEnds.size() - 1);
    }
    invalidate();
  }

  public void setSegments(int[] ends) {
    segmentEnds.clear();
    for (int end : ends) {
      segmentEnds.add(end);
    }
    invalidate();
  }

  public void pushSegment() {
    if (segmentEnds.isEmpty() || segmentEnds.get(segmentEnds.size() - 1) < progress) {
      segmentEnds.add(progress);
    }
    invalidate();
  }

  public int getRecordedProgress() {
    return segmentEnds.isEmpty() ? 0 : segmentEnds.get(segmentEnds.size() - 1);
  }

  public int getPreviousSegmentProgress() {
    return segmentEnds.size() < 2 ? 0 : segmentEnds.get(segmentEnds.size() - 2);
  }

  public void showPendingSegment() {
    pendingSegment = true;
    invalidate();
  }

  public void clearPendingSegment() {
    pendingSegment = false;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int width = getWidth();
    int height = getHeight();
    if (max <= 0 || width == 0) {
      return;
    }
    paint.setColor(Color.YELLOW);
    canvas.drawRect(0, 0, (float) width * progress / max, height, paint);
    if (pendingSegment && !segmentEnds.isEmpty()) {
      paint.setColor(Color.RED);
      canvas.drawRect((float) width * getPreviousSegmentProgress() / max, 0,
          (float) width * getRecordedProgress() / max, height, paint);
    }
    paint.setColor(Color.WHITE);
    for (int end : segmentEnds) {
      float x = (float) width * end / max;
      canvas.drawRect(x - 2, 0, x, height, paint);
    }
  }
}
