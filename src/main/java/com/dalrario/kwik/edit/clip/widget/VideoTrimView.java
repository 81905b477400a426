/*
 * Draws a horizontally scrollable video timeline: a tick scale with time labels along the bottom,
 * a strip of thumbnail frames above it, a dimmed mask outside a selected time range with handle
 * icons, and a playback cursor. Time and pixels are linked by two derived values, scaleInterval
 * (time per tick) and scaleIntervalPx (pixels per tick), which onDraw computes lazily once the
 * width and both durations are known; maxScrollX then follows from them. A touch either drags the
 * range start, the range end or the cursor, or else scrolls and flings the strip, and scrolling
 * shifts the range by the same time so it stays put on screen. Frames come from a FrameProvider;
 * the thumbnail provider loads them on an executor and asks the view to redraw when one arrives.
 * Changes are reported to the registered TrimListeners.
 */
package com.dalrario.kwik.edit.clip.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Scroller;

import com.dalrario.kwik.edit.R;
import com.kwai.video.editorsdk2.ThumbnailGenerator;

import app.common.ResourceUtils;
import app.util.DensityUtils;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

public class VideoTrimView extends View {

  /**
   * Supplies the thumbnail for a frame that starts at the given time; drawFrames skips any frame
   * for which this returns null, so an implementation may return null until its bitmap is ready.
   */
  public interface FrameProvider {

    Bitmap getFrame(float position);
  }

  /**
   * Serves thumbnails from an in-memory cache and fills the cache in the background, redrawing the
   * owning view when a new bitmap lands.
   */
  public static class ThumbnailFrameProvider implements FrameProvider {

    public VideoTrimView owner;
    public ThumbnailGenerator generator;
    public int frameWidth;
    public int frameHeight;
    /**
     * Keyed by the exact float position that drawFrames asks for, so the same positions must be
     * requested each time for hits; a concurrent map because loadFrame writes it from executor
     * threads while getFrame reads it on the UI thread.
     */
    public Map<Float, Bitmap> frameCache = new ConcurrentHashMap<>();
    public ExecutorService executor;

    public ThumbnailFrameProvider(VideoTrimView owner, ThumbnailGenerator generator, int frameWidth, int frameHeight, ExecutorService executor) {
      this.owner = owner;
      this.generator = generator;
      this.frameWidth = frameWidth;
      this.frameHeight = frameHeight;
      this.executor = executor;
    }

    @Override
    public Bitmap getFrame(float position) {
      Bitmap bitmap = frameCache.get(position);
      if (bitmap == null) {
        executor.execute(() -> loadFrame(position));
      }
      return bitmap;
    }

    /**
     * Runs on the executor; returns early for positions already cached so repeated queued loads do
     * not regenerate them.
     */
    public void loadFrame(float position) {
      if (frameCache.containsKey(position)) {
        return;
      }

      Bitmap bitmap = generator.getThumbnailAtPts(position, frameWidth, frameHeight);
      // A null thumbnail is neither cached nor redrawn, so the next draw asks for it again.
      if (bitmap != null) {
        frameCache.put(position, bitmap);
        owner.invalidateFrameAt(position);
      }
    }
  }

  public interface TrimListener {

    void onRangeEndDragged(float value);

    void onRangeChanged(float start, float end);

    void onScrollStateChanged(boolean idle);

    void onRangeStartDragged(float value);

    void onCursorChanged(float value);
  }

  /**
   * Default sizes are converted from dp to pixels once, when the class loads.
   */
  public static final float defaultScaleTextSize = DensityUtils.dpToPx(10.0f);
  public static final float defaultScaleTextMargin = DensityUtils.dpToPx(4.0f);
  public static final float defaultFrameHeight = DensityUtils.dpToPx(48.0f);
  public static final float defaultFrameMargin = DensityUtils.dpToPx(20.0f);
  public static final int minorTickLength = DensityUtils.dpToPx(4.0f);
  public static final int mediumTickLength = DensityUtils.dpToPx(6.0f);
  public static final int majorTickLength = DensityUtils.dpToPx(8.0f);
  public static final int cursorMinWidth = DensityUtils.dpToPx(3.0f);
  public static final int cursorIconPadding = DensityUtils.dpToPx(10.0f);
  public static final int cursorHitWidth = DensityUtils.dpToPx(48.0f);
  public static final int rangeIconMinWidth = DensityUtils.dpToPx(6.0f);
  public static final int rangeLineOverflow = DensityUtils.dpToPx(4.0f);
  public static final int defaultDimColor = ResourceUtils.getColorValue(R.color.color_000000_alpha_12);

  public int scaleColor;
  public int scaleTextColor;
  public float scaleTextSize;
  public float scaleTextMargin;
  /**
   * Length of time visible across the content width at once; it sets the zoom of the scale.
   */
  public float showDuration;
  public float totalDuration;
  public float frameAspectRatio;
  public float frameHeight;
  public float frameMargin;
  public boolean trimVisible;
  public Drawable rangeStartIcon;
  public Drawable rangeEndIcon;
  public Drawable rangeLineIcon;
  public int dimColor;
  public Drawable cursorIcon;
  public Paint paint;
  public Scroller scroller;
  public float touchX;
  public float scrollX;
  public float cursorPosition;
  public float maxFlingVelocity;
  public Rect textBounds = new Rect();
  public VelocityTracker velocityTracker;
  public float lastScrollX;
  public Set<TrimListener> listeners = new LinkedHashSet<>();
  /**
   * Pixels between adjacent ticks; divided into scaleInterval to turn pixels into time, and the
   * reverse for time into pixels.
   */
  public float scaleIntervalPx;
  public float scaleInterval;
  /**
   * True once computeScaleLayout has set the two scale values; drawing, hit testing and touch
   * handling wait for it.
   */
  public boolean scaleReady;
  public float minRange;
  /**
   * True once computeMaxScroll has set maxScrollX for the current durations.
   */
  public boolean rangeValid;
  public float rangeStart;
  public float rangeEnd;
  public float maxScrollX;
  // 0: idle, 1: range start handle, 2: range end handle, 3: cursor, 4: scrolling
  public int touchState;
  public RectF bitmapRect = new RectF();
  public FrameProvider frameProvider;

  public VideoTrimView(Context context) {
    this(context, null);
  }

  public VideoTrimView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public VideoTrimView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    // Setters called below run requestLayout and invalidate during construction; setShowDuration
    // and setTotalDuration skip their reset when given 0, the fields' starting value.
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VideoTrimView);
    scaleColor = ta.getColor(R.styleable.VideoTrimView_video_trim_scale_color, 0xffffffff);
    scaleTextColor = ta.getColor(R.styleable.VideoTrimView_video_trim_scale_text_color, 0xffffffff);
    scaleTextSize = ta.getDimension(R.styleable.VideoTrimView_video_trim_scale_text_size, defaultScaleTextSize);
    scaleTextMargin = ta.getDimension(R.styleable.VideoTrimView_video_trim_scale_text_margin, defaultScaleTextMargin);
    setShowDuration(ta.getFloat(R.styleable.VideoTrimView_video_trim_show_length, 0));
    setTotalDuration(ta.getFloat(R.styleable.VideoTrimView_video_trim_total_length, 0));
    setFrameAspectRatio(ta.getFloat(R.styleable.VideoTrimView_video_trim_frame_aspect_ratio, 1));
    setFrameHeight(ta.getDimension(R.styleable.VideoTrimView_video_trim_frame_height, defaultFrameHeight));
    setTrimVisible(ta.getBoolean(R.styleable.VideoTrimView_video_trim_visible, true));
    frameMargin = ta.getDimension(R.styleable.VideoTrimView_video_trim_frame_margin, defaultFrameMargin);
    rangeStartIcon = ta.getDrawable(R.styleable.VideoTrimView_video_trim_range_start_icon);
    rangeEndIcon = ta.getDrawable(R.styleable.VideoTrimView_video_trim_range_end_icon);
    rangeLineIcon = ta.getDrawable(R.styleable.VideoTrimView_video_trim_range_line_icon);
    dimColor = ta.getColor(R.styleable.VideoTrimView_video_trim_range_dim_color, defaultDimColor);
    cursorIcon = ta.getDrawable(R.styleable.VideoTrimView_video_trim_frame_cursor_icon);
    ta.recycle();

    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setDither(true);
    paint.setTextSize(scaleTextSize);
    paint.setTextAlign(Paint.Align.CENTER);

    // The trailing true enables flywheel, so a fling started while another is still running adds
    // to its speed.
    scroller = new Scroller(context, new AccelerateDecelerateInterpolator(), true);
    maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
  }

  public void addTrimListener(TrimListener listener) {
    listeners.add(listener);
  }

  public float getRangeEnd() {
    return rangeEnd;
  }

  public float getRangeStart() {
    return rangeStart;
  }

  public float getVideoTrimScrollX() {
    return scrollX;
  }

  /**
   * Called from executor threads, hence postInvalidate. The visible pixel window is converted to
   * time; a frame starting at position covers one frame width in time, and only a frame
   * overlapping that window triggers a redraw.
   */
  public void invalidateFrameAt(float position) {
    if (!scaleReady) {
      return;
    }

    float scale = scaleInterval / scaleIntervalPx;
    float minPosition = (scrollX - getPaddingLeft()) * scale;
    float maxPosition = (scrollX - getPaddingLeft() + getWidth()) * scale;
    // Example: scale 0.01 s per px, frame width 48 px gives 0.48 s; with minPosition 10 s, a frame
    // at 9.6 s ends at 10.08 s and still redraws, while one at 9.5 s does not.
    if (position + frameHeight * frameAspectRatio * scale < minPosition
        || position > maxPosition) {
      return;
    }

    postInvalidate();
  }

  public void setFrameAspectRatio(float frameAspectRatio) {
    this.frameAspectRatio = frameAspectRatio;
    requestLayout();
    invalidate();
  }

  /**
   * Sets the cursor without notifying listeners, so external position updates do not echo back
   * through onCursorChanged.
   */
  public void setFrameCursorPosition(float framePosition) {
    setCursorPosition(framePosition, false);
  }

  public void setFrameHeight(float frameHeight) {
    this.frameHeight = frameHeight;
    requestLayout();
    invalidate();
  }

  public void setFrameProvider(FrameProvider frameProvider) {
    this.frameProvider = frameProvider;
    invalidate();
  }

  public void setMinRange(float minRange) {
    this.minRange = minRange;
  }

  public void setRange(float rangeStart, float rangeEnd) {
    this.rangeStart = rangeStart;
    this.rangeEnd = rangeEnd;
    invalidate();
  }

  /**
   * Changing the visible length resets both the scale and the scroll limit so the next onDraw
   * recomputes them.
   */
  public void setShowDuration(float showDuration) {
    if (this.showDuration == showDuration) {
      return;
    }

    this.showDuration = showDuration;
    scaleReady = false;
    rangeValid = false;
    invalidate();
  }

  /**
   * Only the scroll limit depends on the total length, so the scale is kept.
   */
  public void setTotalDuration(float totalDuration) {
    if (this.totalDuration == totalDuration) {
      return;
    }

    this.totalDuration = totalDuration;
    rangeValid = false;
    invalidate();
  }

  public void setTrimVisible(boolean trimVisible) {
    this.trimVisible = trimVisible;
    invalidate();
  }

  public void setVideoTrimScrollX(float videoTrimScrollX) {
    scrollX = videoTrimScrollX;
    invalidate();
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    if (!trimVisible) {
      return;
    }

    // Layout is computed here because it needs getWidth; the scale must exist before
    // computeMaxScroll uses it. The mask is drawn after the frames so it dims them, and the cursor
    // last so it sits on top.
    computeScaleLayout();
    computeMaxScroll();
    drawScale(canvas);
    drawFrames(canvas);
    drawRangeMask(canvas);
    drawCursorIcon(canvas);
  }

  /**
   * Clamps to the current range, so the cursor never leaves [rangeStart, rangeEnd]; an unchanged
   * value returns early, so listeners hear only real changes.
   */
  public final void setCursorPosition(float cursorPosition, boolean callListener) {
    if (cursorPosition < rangeStart) {
      cursorPosition = rangeStart;
    } else if (cursorPosition > rangeEnd) {
      cursorPosition = rangeEnd;
    }

    if (this.cursorPosition == cursorPosition) {
      return;
    }

    this.cursorPosition = cursorPosition;
    invalidate();

    if (callListener) {
      dispatchCursorChanged(cursorPosition);
    }
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int heightSize = MeasureSpec.getSize(heightMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    int height;
    switch (heightMode) {
      case MeasureSpec.AT_MOST:
        height = Math.min(heightSize, getDefaultHeight());
        break;
      case MeasureSpec.EXACTLY:
        height = heightSize;
        break;
      default:
        height = getDefaultHeight();
    }

    setMeasuredDimension(widthSize, height);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Events are consumed but ignored until the scale and scroll limit exist, since every handler
    // below divides by scaleIntervalPx.
    if (!scaleReady || !rangeValid) {
      return true;
    }

    int action = event.getAction();
    float x = event.getX();
    float y = event.getY();
    // The target is chosen once, on ACTION_DOWN, and kept for the whole gesture. Order matters
    // where areas overlap: the start handle wins over the end handle, which wins over the cursor.
    if (action == MotionEvent.ACTION_DOWN) {
      if (hitTestRangeStart(x, y)) {
        setTouchState(1);
      } else if (hitTestRangeEnd(x, y)) {
        setTouchState(2);
      } else if (hitTestCursor(x, y)) {
        setTouchState(3);
      } else {
        setTouchState(4);
      }
      // A new touch stops any running fling so the finger takes over the scroll position.
      if (!scroller.isFinished()) {
        scroller.abortAnimation();
      }
    }

    switch (touchState) {
      case 1:
        dragRangeStart(event);
        break;
      case 2:
        dragRangeEnd(event);
        break;
      case 3:
        moveCursorToEvent(event);
        break;
      default:
        dragScroll(event);

    }

    // Reset comes after routing so the chosen handler still sees ACTION_UP or ACTION_CANCEL.
    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
      setTouchState(0);
    }

    return true;
  }

  @Override
  public void computeScroll() {
    if (scroller.isFinished()) {
      return;
    }

    scroller.computeScrollOffset();
    lastScrollX = scrollX;
    scrollX = scroller.getCurrX();
    shiftRangeByScroll();
    if (scroller.isFinished()) {
      dispatchScrollStateChanged(true);
    } else {
      postInvalidateOnAnimation();
    }
  }

  /**
   * Listeners get true only when the touch is idle and no fling runs. On release after a scroll,
   * dragScroll starts the fling first, so this reports false and computeScroll reports true when
   * the fling ends.
   */
  private void setTouchState(int touchState) {
    if (this.touchState == touchState) {
      return;
    }

    this.touchState = touchState;
    invalidate();
    dispatchScrollStateChanged(touchState == 0 && scroller.isFinished());
  }

  /**
   * Converts rangeStart from time to a view x coordinate: time over scaleInterval gives ticks,
   * times scaleIntervalPx gives content pixels, then padding and scroll are applied.
   */
  private float getRangeStartX() {
    return (rangeStart * scaleIntervalPx / scaleInterval) +
        getPaddingLeft() - scrollX;
  }

  private float getRangeEndX() {
    return (rangeEnd * scaleIntervalPx / scaleInterval) +
        getPaddingLeft() - scrollX;
  }

  /**
   * The hit area is the whole frame band left of the range start, not just the icon, so any touch
   * on the dimmed left part grabs the start handle.
   */
  public final boolean hitTestRangeStart(float x, float y) {
    float rangeStartX = getRangeStartX();
    float touchSlopY = frameHeight;
    touchSlopY += getPaddingTop();
    return x >= 0 && x <= rangeStartX &&
        y >= 0 && y <= touchSlopY;
  }

  /**
   * Mirrors hitTestRangeStart: everything from the range end to the right edge within the frame
   * band grabs the end handle.
   */
  public final boolean hitTestRangeEnd(float x, float y) {
    float rangeEndX = getRangeEndX();
    float width = getWidth();
    float touchSlopY = frameHeight;
    touchSlopY += getPaddingTop();
    return x >= rangeEndX && x <= width &&
        y >= 0 && y <= touchSlopY;
  }

  /**
   * A cursorHitWidth-wide band centred on the cursor and spanning from the top of the view to the
   * bottom of the frames.
   */
  public final boolean hitTestCursor(float x, float y) {
    float centerX = cursorPosition * scaleIntervalPx / scaleInterval + getPaddingLeft() - scrollX;
    float min = centerX - cursorHitWidth / 2.0f;
    float bottom = getPaddingTop() + frameHeight;
    return x >= min && x <= min + cursorHitWidth &&
        y >= 0 && y <= bottom;
  }

  public final void dragRangeStart(MotionEvent event) {
    int action = event.getAction();
    float x = event.getX();
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        touchX = x;
        break;
      // Each move adds the finger's pixel delta, converted to time, to rangeStart, then clamps it
      // between the time at the left scroll edge and rangeEnd minus minRange so the range never
      // shrinks below minRange.
      case MotionEvent.ACTION_MOVE:
        float scale = scaleInterval / scaleIntervalPx;
        float deltaX = x - touchX;
        float deltaTime = deltaX * scale;
        float beginTime = scrollX * scale;
        float endTime = rangeEnd - minRange;
        float time = rangeStart;
        // Example: scale 0.01 s/px, move of +30 px adds 0.3 s; with rangeStart 2 s and rangeEnd
        // 2.5 s, minRange 0.4 s, the result is capped at 2.1 s.
        rangeStart = Math.min(endTime, Math.max(beginTime, rangeStart + deltaTime));
        // touchX is updated even when clamping ate the move, so the handle does not jump when the
        // finger comes back.
        touchX = x;
        if (time != rangeStart) {
          dispatchRangeStartDrag(rangeStart);
          invalidate();
        }
        break;
    }
  }

  public final void dragRangeEnd(MotionEvent event) {
    float x = event.getX();
    int action = event.getAction();
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        touchX = x;
        break;
      // Same scheme as dragRangeStart: the lower bound keeps minRange after rangeStart and the
      // upper bound is the time at the right content edge for the current scroll.
      case MotionEvent.ACTION_MOVE:
        float scale = scaleInterval / scaleIntervalPx;
        float deltaX = x - touchX;
        float deltaTime = deltaX * scale;
        float beginTime = rangeStart + minRange;
        float endTime = (scrollX + getWidth() - getPaddingLeft() - getPaddingRight()) * scale;
        float time = rangeEnd;
        rangeEnd = Math.min(endTime, Math.max(beginTime, rangeEnd + deltaTime));
        touchX = x;
        if (time != rangeEnd) {
          dispatchRangeEndDrag(rangeEnd);
          invalidate();
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        // On release the cursor is moved back to rangeStart and listeners are told.
        setCursorPosition(rangeStart, true);
        break;
    }
  }

  /**
   * Listeners hear the new end first, then the cursor follows the dragged handle so the frame at
   * the handle can be shown.
   */
  public final void dispatchRangeEndDrag(float rangeEnd) {
    for (TrimListener listener : listeners) {
      listener.onRangeEndDragged(rangeEnd);
    }

    setCursorPosition(rangeEnd, true);
  }

  public final void dispatchRangeStartDrag(float rangeStart) {
    for (TrimListener listener : listeners) {
      listener.onRangeStartDragged(rangeStart);
    }

    setCursorPosition(rangeStart, true);
  }

  public final void dragScroll(MotionEvent event) {
    // Nothing to scroll when the total fits in the visible length, so the gesture is dropped and
    // no tracker is obtained.
    if (maxScrollX == 0) {
      return;
    }
    if (velocityTracker == null) {
      velocityTracker = VelocityTracker.obtain();
    }

    int action = event.getAction();
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        velocityTracker.clear();
        velocityTracker.addMovement(event);
        touchX = event.getX();
        break;
      case MotionEvent.ACTION_MOVE:
        float x = event.getX();
        lastScrollX = scrollX;
        // Dragging the finger left increases scrollX, clamped to [0, maxScrollX].
        scrollX = Math.min(maxScrollX, Math.max(0f, lastScrollX + (touchX - x)));
        touchX = x;
        velocityTracker.addMovement(event);
        if (lastScrollX != scrollX) {
          shiftRangeByScroll();
          invalidate();
        }
        break;
      case MotionEvent.ACTION_CANCEL:
        recycleVelocityTracker();
        break;
      case MotionEvent.ACTION_UP:
        // Velocity in pixels per second, capped at the platform maximum; negated for the fling
        // because content scrolls opposite to the finger.
        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
        int velocity = (int) velocityTracker.getXVelocity();
        // computeScroll then drives the fling; postInvalidateOnAnimation makes sure it gets
        // called.
        scroller.fling((int) scrollX, 0, -velocity, 0, 0, (int) maxScrollX, 0, 0);
        recycleVelocityTracker();
        postInvalidateOnAnimation();
        break;
    }
  }

  /**
   * Moves the range by the time equivalent of the last scroll so it keeps its screen position,
   * then clamps it into [0, totalDuration] while keeping its length.
   */
  public final void shiftRangeByScroll() {
    if (lastScrollX == scrollX) {
      return;
    }

    // Example: scaleInterval 0.1 s, scaleIntervalPx 10 px, scroll of 50 px gives 0.5 s; a range of
    // -0.2 to 1.8 s becomes 0 to 2 s.
    float delta = (scrollX - lastScrollX) * scaleInterval / scaleIntervalPx;
    rangeStart += delta;
    rangeEnd += delta;
    if (rangeStart < 0) {
      rangeEnd -= rangeStart;
      rangeStart = 0;
    } else if (rangeEnd > totalDuration) {
      rangeStart -= rangeEnd - totalDuration;
      rangeEnd = totalDuration;
    }

    // The cursor jumps to the new range start and each listener then gets onRangeChanged.
    setCursorPosition(rangeStart, true);

    for (TrimListener listener : listeners) {
      listener.onRangeChanged(rangeStart, rangeEnd);
    }
  }

  public final void drawScale(Canvas canvas) {
    if (!scaleReady) {
      return;
    }

    // Counts labelled steps of five ticks in the whole duration; the loop measures the labels of
    // at most the last two, the widest, to size labels for all ticks.
    int duration = (int) (totalDuration / (scaleInterval * 5));
    int cnt = 2;
    int textWidth = 0;
    for (int i = duration; i > 0 && cnt > 0; --i, --cnt) {
      float value = i * scaleInterval * 5;
      String text = formatScaleLabel(value);
      paint.getTextBounds(text, 0, text.length(), textBounds);
      textWidth = Math.max(textWidth, textBounds.width());
    }

    // If a label is wider than three tick gaps, labels every fifth tick would crowd, so only every
    // tenth tick gets a label and the other fifth ticks get a medium tick.
    boolean useMediumTick = (textWidth > scaleIntervalPx * 3);
    // Draws only ticks near the visible window, with five ticks of margin on each side, stopping
    // at the tick for totalDuration.
    int startScale = (int) Math.max(0, Math.ceil((scrollX - getPaddingLeft()) / scaleIntervalPx - 5));
    int endScale = (int) Math.min(totalDuration / scaleInterval, Math.ceil(startScale + getWidth() / scaleIntervalPx + 5));
    for (int i = startScale; i <= endScale; ++i) {
      paint.setColor(scaleColor);
      float scaleX = getPaddingLeft() - scrollX + scaleIntervalPx * i;
      float baseY = getHeight() - getPaddingBottom();
      float tickLength;
      // Example with labels every fifth tick: i = 5 gives a major tick labelled 5 × scaleInterval;
      // with useMediumTick, i = 5 gets a medium tick and i = 10 the label.
      if (i % 5 == 0) {
        if (!useMediumTick || i % 10 == 0) {
          tickLength = majorTickLength;
          canvas.drawLine(scaleX, baseY - tickLength, scaleX, baseY, paint);
          paint.setColor(scaleTextColor);
          String text = formatScaleLabel(i * scaleInterval);
          canvas.drawText(text, scaleX, baseY - tickLength - scaleTextMargin, paint);
        } else {
          tickLength = mediumTickLength;
          canvas.drawLine(scaleX, baseY - tickLength, scaleX, baseY, paint);
        }
      } else {
        tickLength = minorTickLength;
        canvas.drawLine(scaleX, baseY - tickLength, scaleX, baseY, paint);
      }
    }
  }

  public final void drawFrames(Canvas canvas) {
    if (frameProvider == null || frameHeight <= 0 || frameAspectRatio <= 0 || !scaleReady) {
      return;
    }

    // Frames are laid end to end, each frameHeight × frameAspectRatio pixels wide, and each covers
    // scale seconds of video.
    float bitmapWidth = frameHeight * frameAspectRatio;
    // Example: 48 px frames, 0.1 s per 10 px tick, gives 0.48 s per frame, so frame 3 starts at
    // 1.44 s.
    float scale = scaleInterval * bitmapWidth / scaleIntervalPx;
    // Frame indices cover the visible window; frames at or past totalDuration stop the loop.
    int startFrame = (int) Math.max(0, (scrollX - getPaddingLeft()) / bitmapWidth);
    int endFrame = (int) ((scrollX - getPaddingLeft() + getWidth()) / bitmapWidth);
    for (int i = startFrame; i <= endFrame; ++i) {
      float position = i * scale;
      float next = position + scale;
      if (position >= totalDuration) {
        break;
      }

      Bitmap bitmap = frameProvider.getFrame(position);
      if (bitmap == null) {
        continue;
      }

      // The last frame may run past the end of the video; its overflow is converted to pixels and
      // clipped off the right side instead of scaling the bitmap.
      float cutOffset = next > totalDuration ? (next - totalDuration) * scaleIntervalPx / scaleInterval : 0;
      float left = getPaddingLeft() - scrollX + i * bitmapWidth;
      float top = getPaddingTop();
      float right = left + bitmapWidth;
      float bottom = top + frameHeight;

      if (cutOffset > 0) {
        canvas.save();
        canvas.clipRect(left, top, right - cutOffset, bottom);
      }

      bitmapRect.set(left, top, right, bottom);
      // A null source rect draws the whole bitmap scaled into bitmapRect.
      canvas.drawBitmap(bitmap, null, bitmapRect, paint);

      if (cutOffset > 0) {
        canvas.restore();
      }
    }
  }

  public final void drawCursorIcon(Canvas canvas) {
    // The cursor is hidden while a range handle is dragged, during a scroll and during a fling; it
    // shows only when idle or while the cursor itself is dragged.
    if (!scaleReady || cursorIcon == null ||
        (touchState != 0 && touchState != 3) ||
        !scroller.isFinished()) {
      return;
    }

    int width = Math.max(cursorIcon.getIntrinsicWidth(), cursorMinWidth);
    // At least the frame height plus cursorIconPadding on each side, and centred on the frame band
    // below.
    int height = (int) Math.max(cursorIcon.getIntrinsicHeight(), frameHeight + cursorIconPadding * 2);
    int left = (int) (cursorPosition * scaleIntervalPx / scaleInterval - scrollX + getPaddingLeft() - width / 2.0f);
    int top = (int) (getPaddingTop() + frameHeight / 2.0f - height / 2.0f);
    cursorIcon.setBounds(left, top, left + width, top + height);
    cursorIcon.draw(canvas);
  }

  public final void drawRangeMask(Canvas canvas) {
    if (!scaleReady || frameHeight == 0) {
      return;
    }

    // Dims the frame band left of the range start and right of the range end, both out to the view
    // edges.
    paint.setColor(dimColor);
    canvas.drawRect(0, getPaddingTop(), getRangeStartX(), getPaddingTop() + frameHeight, paint);
    canvas.drawRect(getRangeEndX(), getPaddingTop(), getWidth(), getPaddingTop() + frameHeight, paint);

    // The line icon is drawn twice as a thin strip just above and just below the frame band, 2 px
    // wider than the range on each side.
    if (rangeLineIcon != null) {
      int left = (int) getRangeStartX() - 2;
      int top = getPaddingTop() - rangeLineOverflow;
      int right = (int) getRangeEndX() + 2;
      int bottom = top + rangeLineOverflow;
      rangeLineIcon.setBounds(left, top, right, bottom);
      rangeLineIcon.draw(canvas);

      top = (int) (getPaddingTop() + frameHeight);
      bottom = top + rangeLineOverflow;
      rangeLineIcon.setBounds(left, top, right, bottom);
      rangeLineIcon.draw(canvas);
    }

    // The start icon sits just left of the range start and the end icon just right of the range
    // end, so neither covers the selected frames.
    if (rangeStartIcon != null) {
      int width = Math.max(rangeStartIcon.getIntrinsicWidth(), rangeIconMinWidth);
      int height = (int) Math.max(rangeStartIcon.getIntrinsicHeight(), frameHeight + rangeLineOverflow * 2);
      int left = (int) (getRangeStartX() - width);
      int top = (int) (getPaddingTop() + frameHeight / 2.0f - height / 2.0f);
      rangeStartIcon.setBounds(left, top, left + width, top + height);
      rangeStartIcon.draw(canvas);
    }

    if (rangeEndIcon != null) {
      int width = Math.max(rangeEndIcon.getIntrinsicWidth(), rangeIconMinWidth);
      int height = (int) Math.max(rangeEndIcon.getIntrinsicHeight(), frameHeight + rangeLineOverflow * 2);
      int left = (int) getRangeEndX();
      int top = (int) (getPaddingTop() + frameHeight / 2.0f - height / 2.0f);
      rangeEndIcon.setBounds(left, top, left + width, top + height);
      rangeEndIcon.draw(canvas);
    }
  }

  public final void computeMaxScroll() {
    // Runs once per change of either duration, after the scale exists. Example: total 30 s, shown
    // 10 s, interval 0.1 s, 10 px per tick gives 200 ticks, so maxScrollX is 2000 px; a total
    // shorter than the shown length gives 0.
    if (scaleReady && !rangeValid) {
      float duration = (totalDuration - showDuration) / scaleInterval;
      maxScrollX = Math.max(0f, duration * scaleIntervalPx);
      rangeValid = true;
    }
  }

  public final void computeScaleLayout() {
    // Needs positive durations; only setShowDuration clears scaleReady, so the result is kept when
    // only the view's width changes.
    if (scaleReady || showDuration <= 0 || totalDuration <= 0) {
      return;
    }

    scaleInterval = computeScaleInterval(showDuration);
    float ticks = showDuration / scaleInterval;
    // Example: showDuration 10 s gives interval 0.1 s and 100 ticks; 1000 px of content gives 10
    // px per tick.
    scaleIntervalPx = (getWidth() - getPaddingLeft() - getPaddingRight()) / ticks;
    scaleReady = true;
  }

  public final String formatScaleLabel(float value) {
    // String.valueOf(2.0f) gives "2.0", shown as "2"; 0.5 stays "0.5".
    return String.valueOf(value).replace(".0", "");
  }

  // Picks a tick step of 0.1, 0.2 or 0.5 times a power of ten for the given duration.
  public static float computeScaleInterval(float duration) {
    int scale = 0;
    while (true) {
      // Each pass drops the last digit and raises the power. Example: 125 becomes 12 with power 1,
      // which is in the 20 band, so the step is 2; 60 becomes 6, giving 1.
      if (duration <= 10.0f) {
        return (float) (Math.pow(10, scale) * 0.1f);
      } else if (duration <= 20.0f) {
        return (float) (Math.pow(10, scale) * 0.2f);
      } else if (duration <= 50.0f) {
        return (float) (Math.pow(10, scale) * 0.5f);
      } else {
        duration = (duration - duration % 10) / 10;
        ++scale;
      }
    }
  }

  /**
   * Sums, bottom to top, the major tick, label margin, label height for digits and a dot, the gap
   * to the frames, the frames and the vertical padding.
   */
  private int getDefaultHeight() {
    float height = majorTickLength;
    height += scaleTextMargin;
    // Resets the text size because drawing may change paint state before measuring.
    paint.setTextSize(scaleTextSize);
    paint.getTextBounds(".0123456789", 0, 11, textBounds);
    height += textBounds.height();
    height += frameMargin;
    height += frameHeight;
    height += getPaddingTop() + getPaddingBottom();
    return (int) Math.ceil(height);
  }

  /**
   * Returns the tracker to the system pool; dragScroll obtains a new one on its next gesture.
   */
  public final void recycleVelocityTracker() {
    if (velocityTracker != null) {
      velocityTracker.recycle();
      velocityTracker = null;
    }
  }

  /**
   * Passes true when the strip has come to rest and false when a touch or fling is active.
   */
  public final void dispatchScrollStateChanged(boolean dragging) {
    for (TrimListener listener : listeners) {
      listener.onScrollStateChanged(dragging);
    }
  }

  public final void dispatchCursorChanged(float position) {
    for (TrimListener listener : listeners) {
      listener.onCursorChanged(position);
    }
  }

  public final void moveCursorToEvent(MotionEvent event) {
    // Converts the touch x to a time through scroll and padding; setCursorPosition then clamps it
    // into the range.
    float position = (scrollX + event.getX() - getPaddingLeft()) * scaleInterval / scaleIntervalPx;
    setCursorPosition(position, true);
  }
}
