/*
 * Hosts one text sticker drawn on this layout's own canvas, plus an edit-text child (id text_edit)
 * that copies the sticker's scale, rotation and offset from the layout centre. A touch first
 * reaches onInterceptTouchEvent, which picks the sticker under the first down and feeds downs to
 * both detectors. Once movement passes the touch slop, the layout intercepts and onTouchEvent
 * feeds the rest of the stream. Scale, rotate and move callbacks transform the selected sticker
 * and copy the result onto the edit text, while gesture callbacks forward each event to the
 * sticker and then to gestureListeners. The shared flags selectedSticker and transforming are
 * cleared at the end of each gesture, and setTextEffectFilter should run before setSticker for
 * applyEffect to receive the controller.
 */
package com.dalrario.kwik.sticker.text.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.dalrario.kwik.sticker.R;

import app.gesture.GestureDetector2;
import app.gesture.ScaleDetector;
import app.editor.media.player.SubtitleEffectController;
import app.sticker.util.SubTitleEffectUtils;
import app.sticker.Sticker;
import f.j.d.ka.text.TextSticker;
import sticker.font.ui.StickerEditListener;

import java.util.ArrayList;
import java.util.List;

public final class DummyStickerLayout extends FrameLayout {
  public final ScaleDetector scaleDetector;
  public final GestureDetector2 gestureDetector;
  /**
   * Notified with onStickerStart when the sticker reports an edit and with onStickerEnd when it
   * reports a delete; addStickerListener drops null entries.
   */
  public final List<StickerListener> listeners = new ArrayList<>();
  /**
   * Called after the selected sticker for down, up and touch events, even when no sticker is
   * selected.
   */
  public final List<GestureDetector2.GestureDetectorListener> gestureListeners = new ArrayList<>();
  public WrapContentStickerEditText textEdit;
  public TextSticker textSticker;
  public SubtitleEffectController textEffectFilter;
  /**
   * Slop in pixels; movement past it on either axis alone starts interception.
   */
  public int touchSlop;
  /**
   * Position of the latest down or pointer-down, which is the origin for the slop check.
   */
  public float lastTouchX;
  public float lastTouchY;
  // Set when a sticker touch ends; suppresses the next effect update from the gesture callbacks.
  public boolean keepingFocus;
  /**
   * Value returned by onInterceptTouchEvent; reset on every down and set once the slop is
   * exceeded.
   */
  public boolean intercepting;
  // Set once the sticker starts its own transform; blocks scale/rotate/move until the gesture ends.
  public boolean transforming;
  /**
   * Sticker hit by the first down of the current gesture, or null; every detector callback does
   * nothing while it is null.
   */
  public Sticker selectedSticker;
  /**
   * Gaining focus binds the subtitle to the effect controller and losing focus updates the effect;
   * both are ignored until setSticker has run.
   */
  public View.OnFocusChangeListener focusListener = (view, hasFocus) -> {
    if (textSticker == null) {
      return;
    }
    if (hasFocus) {
      SubTitleEffectUtils.bindSubTitle(textEffectFilter, textSticker);
    } else {
      SubTitleEffectUtils.updateEffect(textEffectFilter, textSticker);
    }
  };

  public DummyStickerLayout(Context context) {
    this(context, null);
  }

  public DummyStickerLayout(Context context, AttributeSet attrs) {
    super(context, attrs);

    scaleDetector = new ScaleDetector(context, new ScaleListener());
    gestureDetector = new GestureDetector2(context, new GestureListener());
    gestureDetector.setLongpressEnabled(false);
    // FrameLayout skips onDraw by default; clearing this flag lets onDraw paint the sticker.
    setWillNotDraw(false);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }

  public Sticker getSelectedSticker() {
    return selectedSticker;
  }

  public SubtitleEffectController getTextEffectFilter() {
    return textEffectFilter;
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (textSticker == null) {
      return;
    }
    // onDraw runs before children are dispatched, so the sticker is painted beneath the edit-text
    // child.
    textSticker.draw(canvas);
  }

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();
    // Throws if no view with this id exists or if it is another view type, because the focus
    // listener is set on the result right away.
    textEdit = (WrapContentStickerEditText) findViewById(R.id.text_edit);
    textEdit.setOnFocusChangeListener(focusListener);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
      // getX reads pointer index 0, so a second finger resets the slop origin to the first
      // finger's current position; the selected sticker is kept because lookup only happens while
      // it is null.
      case MotionEvent.ACTION_POINTER_DOWN:
        intercepting = false;
        lastTouchX = event.getX();
        lastTouchY = event.getY();
        if (selectedSticker == null) {
          selectedSticker = findStickerAt(event);
          if (selectedSticker != null) {
            // Keeps ancestors from taking over the gesture once a sticker is hit.
            getParent().requestDisallowInterceptTouchEvent(true);
          }
        }

        // Downs are fed to the detectors here because onTouchEvent returns before feeding them on
        // ACTION_DOWN, which stops the first down being counted twice.
        gestureDetector.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        selectedSticker = null;
        transforming = false;
        break;
      case MotionEvent.ACTION_MOVE:
        float dx = Math.abs(event.getX() - lastTouchX);
        float dy = Math.abs(event.getY() - lastTouchY);
        // The axes are checked separately: with a slop of 16, a move of 20 in x and 0 in y
        // intercepts, but 12 and 12 does not, even though that diagonal is about 17.
        if (dx > touchSlop || dy > touchSlop) {
          intercepting = true;
        }
        break;
    }
    // Returning true makes the framework cancel the child's touch and send later events to
    // onTouchEvent.
    return intercepting;
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    if (textSticker == null) {
      return;
    }
    // The sticker's bounds are set only here, to the whole layout.
    textSticker.setBounds(0, 0, w, h);

    textEdit.setScaleX(textSticker.getScale());
    textEdit.setScaleY(textSticker.getScale());
    // The sticker is centred only when both coordinates are UNSET, and then the edit text keeps
    // its translation. Otherwise the edit text moves by the centre's offset, for example width
    // 1080 and centre X 700 gives a translation X of 160.
    if (textSticker.getCenterX() == Sticker.UNSET && textSticker.getCenterY() == Sticker.UNSET) {
      textSticker.setCenterX(getMeasuredWidth() / 2f);
      textSticker.setCenterY(getMeasuredHeight() / 2f);
    } else {
      float offsetX = textSticker.getCenterX() - (getMeasuredWidth() / 2f);
      float offsetY = textSticker.getCenterY() - (getMeasuredHeight() / 2f);

      textEdit.setTranslationX(offsetX);
      textEdit.setTranslationY(offsetY);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // The intercept pass has already fed this down to the detectors; returning true keeps the rest
    // of the stream coming here.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      return true;
    }
    gestureDetector.onTouchEvent(event);
    scaleDetector.onTouchEvent(event);

    // The intercept method stops seeing events after interception starts, so the end-of-gesture
    // reset is repeated here.
    if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
      selectedSticker = null;
      transforming = false;
    }
    return true;
  }

  public void setSticker(TextSticker textSticker) {
    this.textSticker = textSticker;
    // Throws on a null sticker. Drawable invalidations repaint this layout, and touch states go to
    // StickerStateCallback.
    this.textSticker.setDrawableCallback(new InvalidateCallback());
    this.textSticker.setTouchListener(new StickerStateCallback());
    textSticker.setListener(new StickerEditListener(this, textSticker));
    SubTitleEffectUtils.applyEffect(textEffectFilter, textSticker);
  }

  public void setTextEffectFilter(SubtitleEffectController textEffectFilter) {
    this.textEffectFilter = textEffectFilter;
  }

  public final Sticker findStickerAt(MotionEvent event) {
    // Only the single sticker is tested, at pointer index 0.
    if (textSticker != null && textSticker.hitTest(event.getX(), event.getY())) {
      return textSticker;
    }
    return null;
  }

  public void addStickerListener(StickerListener listener) {
    if (listener == null) {
      return;
    }
    listeners.add(listener);
  }

  public interface StickerListener {
    void onStickerStart(Sticker sticker);

    void onStickerEnd(Sticker sticker);
  }

  private final class InvalidateCallback implements Sticker.StickerDrawableCallback {

    @Override
    public void invalidateDrawable(Drawable drawable) {
      invalidate();
    }
  }

  /**
   * Each callback does nothing while the sticker runs its own transform. Otherwise it changes the
   * selected sticker, copies the result onto the edit text and rebinds the subtitle for text
   * stickers.
   */
  private final class ScaleListener extends ScaleDetector.ScaleDetectorListener {

    @Override
    public void onRotate(ScaleDetector detector) {
      if (transforming) {
        return;
      }
      if (selectedSticker != null) {
        selectedSticker.rotate(detector.getRotationDelta());
        textEdit.setRotation(selectedSticker.getRotation());
        if (selectedSticker instanceof TextSticker) {
          SubTitleEffectUtils.bindSubTitle(textEffectFilter, (TextSticker) selectedSticker);
        }
      }
    }

    @Override
    public void onMove(ScaleDetector detector) {
      if (transforming) {
        return;
      }

      if (selectedSticker != null) {
        selectedSticker.translate(detector.getFocusX(), detector.getFocusY());
        // The edit text offset uses the same centre-minus-half-size formula as onSizeChanged, so
        // both views stay aligned.
        float offsetX = selectedSticker.getCenterX() - (getMeasuredWidth() / 2f);
        float offsetY = selectedSticker.getCenterY() - (getMeasuredHeight() / 2f);
        textEdit.setTranslationX(offsetX);
        textEdit.setTranslationY(offsetY);
        if (selectedSticker instanceof TextSticker) {
          SubTitleEffectUtils.bindSubTitle(textEffectFilter, (TextSticker) selectedSticker);
        }
      }
    }

    @Override
    public void onScale(ScaleDetector detector) {
      if (transforming) {
        return;
      }
      if (selectedSticker != null) {
        selectedSticker.scale(detector.getScaleFactor());
        textEdit.setScaleX(selectedSticker.getScale());
        textEdit.setScaleY(selectedSticker.getScale());
        if (selectedSticker instanceof TextSticker) {
          SubTitleEffectUtils.bindSubTitle(textEffectFilter, (TextSticker) selectedSticker);
        }
      }
    }
  }

  private final class StickerStateCallback implements Sticker.StickerTouchListener {

    @Override
    public void onEdit(Sticker sticker) {
      for (StickerListener listener : listeners) {
        listener.onStickerStart(sticker);
      }
    }

    @Override
    public void onDelete(Sticker sticker) {
      // Makes the next onUp or onTouch skip the effect update, and those methods clear it again.
      keepingFocus = true;
      for (StickerListener listener : listeners) {
        listener.onStickerEnd(sticker);
      }
    }

    @Override
    public void onZoomStart() {
      // Blocks the scale, rotate and move callbacks until the next up or cancel clears it.
      transforming = true;
    }

  }

  private final class GestureListener extends GestureDetector2.GestureDetectorListener {

    @Override
    public boolean onDown(MotionEvent event) {
      if (selectedSticker != null) {
        selectedSticker.onDown(event);
        // Binds the subtitle at the start of a touch unless a delete has just set keepingFocus.
        if (!keepingFocus && selectedSticker instanceof TextSticker) {
          SubTitleEffectUtils.bindSubTitle(textEffectFilter, (TextSticker) selectedSticker);
        }
      }

      for (GestureDetector2.GestureDetectorListener listener : gestureListeners) {
        listener.onDown(event);
      }
      return true;
    }

    @Override
    public void onUp(MotionEvent event) {
      if (selectedSticker != null) {
        selectedSticker.onUp(event);
        if (!keepingFocus && selectedSticker instanceof TextSticker) {
          SubTitleEffectUtils.updateEffect(textEffectFilter, (TextSticker) selectedSticker);
        }
      }

      for (GestureDetector2.GestureDetectorListener listener : gestureListeners) {
        listener.onUp(event);
      }
      keepingFocus = false;
    }

    @Override
    public void onCancel(MotionEvent event) {
      if (selectedSticker != null) {
        selectedSticker.onCancel(event);
      }
    }

    @Override
    public void onMove(MotionEvent event) {
      if (selectedSticker != null) {
        selectedSticker.onMove(event);
      }
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
      if (selectedSticker != null) {
        selectedSticker.onDoubleTap(event);
      }
      return super.onDoubleTap(event);
    }

    @Override
    public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
      if (selectedSticker != null) {
        selectedSticker.onFling(downEvent, moveEvent, velocityX, velocityY);
      }
      return super.onFling(downEvent, moveEvent, velocityX, velocityY);
    }

    @Override
    public void onLongPress(MotionEvent event) {
      if (selectedSticker != null) {
        selectedSticker.onLongPress(event);
      }
    }

    @Override
    public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
      if (selectedSticker != null) {
        selectedSticker.onScroll(downEvent, moveEvent, distanceX, distanceY);

        // The sticker may change its own scale and rotation while scrolling, so those values are
        // copied onto the edit text; its translation is not updated here.
        textEdit.setScaleX(selectedSticker.getScale());
        textEdit.setScaleY(selectedSticker.getScale());
        textEdit.setRotation(selectedSticker.getRotation());
      }
      return super.onScroll(downEvent, moveEvent, distanceX, distanceY);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
      if (selectedSticker != null) {
        selectedSticker.onSingleTapUp(event);
      }
      return super.onSingleTapUp(event);
    }

    @Override
    public void onTouch(MotionEvent event) {
      if (selectedSticker != null) {
        selectedSticker.onTouch(event);
        // The effect update is also skipped while the edit text has focus.
        if (!keepingFocus && selectedSticker instanceof TextSticker && !textEdit.hasFocus()) {
          SubTitleEffectUtils.updateEffect(textEffectFilter, (TextSticker) selectedSticker);
        }
      }

      for (GestureDetector2.GestureDetectorListener listener : gestureListeners) {
        listener.onTouch(event);
      }
      keepingFocus = false;
    }

  }
}
