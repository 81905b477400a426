/*
 * Edit text that copies its text and style into an attached TextSticker: each overridden setter
 * applies the value to the view, then to the sticker if one is set. It measures itself at its
 * natural, unwrapped width plus a fixed extra and gives the resulting content width to the sticker
 * as its static layout width. setTextSticker copies the sticker's style into the view while the
 * field is null, so the setters do not write back, and only then attaches the sticker.
 */
package com.dalrario.kwik.sticker.text.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.inputmethod.EditorInfo;

import com.dalrario.widget.BackPressedEditText;

import app.util.DensityUtils;
import f.j.d.ka.text.TextSticker;
import sticker.font.util.TextAlignmentUtils;

public class WrapContentStickerEditText extends BackPressedEditText {
  /**
   * Twice a 2 dp value, added to every measured width.
   */
  public static final int extraWidth = DensityUtils.dpToPx(2.0F) * 2;
  public TextSticker textSticker;

  public WrapContentStickerEditText(Context context) {
    this(context, null);
  }

  public WrapContentStickerEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    resetStyle();
  }

  public final void resetStyle() {
    // Colour 0 is fully transparent, so the view's own glyphs are hidden and the sticker drawn by
    // the parent is what shows. Zero padding makes the content width equal the measured width.
    setTextColor(0);
    setPadding(0, 0, 0, 0);
    setBackground(null);
    // Keeps the keyboard from opening a full-screen extract editor.
    setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
  }

  public final void updateWrapWidth() {
    // Does nothing until a text layout exists with a positive height.
    if (getLayout() == null || getLayout().getWidth() < 0 || getLayout().getHeight() <= 0) {
      return;
    }

    if (textSticker != null) {
      // The measured width here already includes extraWidth.
      textSticker.setStaticLayoutWidth(getMeasuredWidth() - getPaddingStart() - getPaddingEnd());
    }
  }

  public TextSticker getTextSticker() {
    return textSticker;
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Measure with an effectively unbounded width so the text is laid out on its natural width.
    super.onMeasure(MeasureSpec.makeMeasureSpec((1 << 30) - 1, MeasureSpec.AT_MOST), heightMeasureSpec);
    // For example, a natural width of 200 with an extraWidth of 12 is measured as 212.
    setMeasuredDimension(getMeasuredWidth() + extraWidth, getMeasuredHeight());
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    // The sticker's wrap width is refreshed only when the width changes, not on height changes.
    if (w != oldw) {
      updateWrapWidth();
    }
  }

  @Override
  public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
    super.onTextChanged(text, start, lengthBefore, lengthAfter);
    if (textSticker != null) {
      textSticker.setText(String.valueOf(text));
    }
  }

  @Override
  public void setGravity(int gravity) {
    super.setGravity(gravity);
    if (textSticker != null) {
      textSticker.setAlignment(TextAlignmentUtils.getAlignment(this));
    }
  }

  @Override
  public void setIncludeFontPadding(boolean includepad) {
    super.setIncludeFontPadding(includepad);
    if (textSticker != null) {
      textSticker.setIncludePad(includepad);
    }
  }

  @Override
  public void setLineSpacing(float add, float mult) {
    super.setLineSpacing(add, mult);
    if (textSticker != null) {
      textSticker.setLineSpacingExtra(add);
      textSticker.setLineSpacingMultiplier(mult);
    }
  }

  @Override
  public void setShadowLayer(float radius, float dx, float dy, int color) {
    super.setShadowLayer(radius, dx, dy, color);
    if (textSticker != null) {
      textSticker.setShadow(radius, dx, dy, color);
    }
  }

  public void setStrokeWidth(int strokeWidth) {
    getPaint().setStrokeWidth(strokeWidth);
    if (textSticker != null) {
      textSticker.setStrokeWidth(strokeWidth);
    }
  }

  @Override
  public void setTextAlignment(int textAlignment) {
    super.setTextAlignment(textAlignment);
    if (textSticker != null) {
      textSticker.setAlignment(TextAlignmentUtils.getAlignment(this));
    }
  }

  @Override
  public void setTextSize(int unit, float size) {
    super.setTextSize(unit, size);
    if (textSticker != null) {
      // The sticker takes pixels, so the size is converted with the display metrics: 20 in
      // COMPLEX_UNIT_SP at a scaled density of 2 becomes 40.
      textSticker.setTextSize(TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics()));
    }
  }

  public void setTextSticker(TextSticker textSticker) {
    // With the field null, the setters below change only this view and not the incoming sticker's
    // stored values.
    this.textSticker = null;
    setLineSpacing(textSticker.getLineSpacingExtra(), textSticker.getLineSpacingMultiplier());
    setIncludeFontPadding(textSticker.isIncludePad());
    // The sticker's size is already in pixels, so COMPLEX_UNIT_PX passes it through unchanged.
    setTextSize(TypedValue.COMPLEX_UNIT_PX, textSticker.getTextSize());
    setGravity(TextAlignmentUtils.toGravity(textSticker.getAlignment()));
    setTypeface(textSticker.getTypeface());
    setShadowLayer(textSticker.getShadowRadius(), textSticker.getShadowOffsetX(), textSticker.getShadowOffsetY(), textSticker.getShadowColor());
    setStrokeWidth(textSticker.getStrokeWidth());
    this.textSticker = textSticker;

    setScaleX(textSticker.getScale());
    setScaleY(textSticker.getScale());
    setRotation(textSticker.getRotation());

    // Runs now that the sticker is attached, so it receives the current content width.
    updateWrapWidth();
  }

  @Override
  public void setTypeface(Typeface tf) {
    super.setTypeface(tf);
    if (textSticker != null) {
      textSticker.setTypeface(tf);
    }
  }
}
