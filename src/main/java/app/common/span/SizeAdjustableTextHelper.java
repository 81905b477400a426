/*
 * Shrinks a TextView's text size so its text fits the space the view has. The TextView forwards
 * text, size and layout events here, and those events set needsAdjust. While auto sizing is
 * enabled, onLayout or onSizeChanged then runs adjustTextSize. That method asks TextSizeFitter for
 * a size between the minimum text size attribute and the size the view had at construction.
 */
package app.common.span;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.dalrario.widget.R;

import app.util.DensityUtils;
import app.util.TextSizeFitter;

public class SizeAdjustableTextHelper {
    /**
     * When true, the fitter must satisfy both width and height; otherwise it fits the width only.
     */
    public final boolean adjustWithHeight;
    public boolean autoSizeEnabled;
    /**
     * Text size in pixels captured at construction; it is the fitter's upper bound and the value
     * that restoreOriginalSize returns to.
     */
    public float originalTextSize;
    public TextView textView;
    /**
     * Set by text, size or reset changes and cleared only after a fit actually runs, so a skipped
     * fit is retried on a later layout.
     */
    public boolean needsAdjust = false;
    public TextSizeFitter textSizer = new TextSizeFitter();
    public float spacingMultiplier = 1.0f;
    public float spacingAdd = 0.0f;
    public int minWidth;
    public int minHeight;

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    public SizeAdjustableTextHelper(TextView textView, Context context, AttributeSet attrs) {
        this.textView = textView;
        originalTextSize = textView.getTextSize();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SizeAdjustableTextView);
        autoSizeEnabled = a.getBoolean(R.styleable.SizeAdjustableTextView_textSizeAdjustable, false);
        adjustWithHeight = a.getBoolean(R.styleable.SizeAdjustableTextView_textSizeAdjustWithHeight, false);
        // The default minimum is 10 dp converted to pixels.
        float minSize = a.getDimensionPixelSize(R.styleable.SizeAdjustableTextView_minTextSize, DensityUtils.dpToPx(10f));
        textSizer.setMinSize(minSize);
        textSizer.setMaxSize(originalTextSize);
        a.recycle();
    }


    public void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        needsAdjust = true;
        // Requesting layout makes onLayout run and apply the pending fit.
        textView.requestLayout();
    }

    public void restoreOriginalSize() {
        if (autoSizeEnabled) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
            needsAdjust = true;
        }
    }

    /**
     * Only a real size change marks a refit, and the fit here uses the raw new width and height
     * without subtracting padding.
     */
    public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        if (w != oldw || h != oldh) {
            needsAdjust = true;
            if (autoSizeEnabled) {
                adjustTextSize(w, h);
            }
        }
    }


    public void setSpacing(float add, float multiplier) {
        spacingMultiplier = multiplier;
        spacingAdd = add;
        textSizer.setSpacingMult(this.spacingMultiplier);
        textSizer.setSpacingAdd(this.spacingAdd);
    }

    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (autoSizeEnabled) {
            if (changed || needsAdjust) {
                // Width is the larger of the laid-out width and minWidth, minus compound and plain
                // padding on both sides; for example, 400 px with minWidth 0 and each of those
                // four values at 8 gives 368. Height gets the same subtraction without a minimum.
                adjustTextSize(Math.max(r - l, minWidth) - textView.getCompoundPaddingLeft() - textView.getCompoundPaddingRight() - textView.getPaddingLeft() - textView.getPaddingRight(), (b - t) - textView.getCompoundPaddingBottom() - textView.getCompoundPaddingTop() - textView.getPaddingTop() - textView.getPaddingBottom());
            }
        }
    }

    public void adjustTextSize(int availableWidth, int availableHeight) {
        CharSequence text = textView.getText();
        // Empty text, a non-positive area or a zero original size skips fitting and leaves
        // needsAdjust set.
        if (text == null || text.length() == 0 || availableHeight <= 0 || availableWidth <= 0 || originalTextSize == 0) {
            return;
        }

        float newSize;
        if (adjustWithHeight) {
            newSize = textSizer.fitTextHeight(textView.getPaint(), availableWidth, availableHeight, text);
        } else {
            newSize = textSizer.fitTextSize(textView.getPaint(), availableWidth, text);
        }
        setTextSizeInternal(newSize);
        needsAdjust = false;
    }

    public final void setTextSizeInternal(float size) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        // Re-sends the stored spacing to the fitter after each size change so that later fits
        // measure with the same spacing.
        setSpacing(spacingAdd, spacingMultiplier);
    }

    public void setAutoSizeEnabled(boolean enabled) {
        // Only flips the flag; the next onLayout or onSizeChanged picks it up.
        this.autoSizeEnabled = enabled;
    }
}
