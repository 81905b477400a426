package com.dalrario.kwik.login.phone.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.dalrario.kwik.R;
import com.dalrario.widget.SafeEditText;

/**
 * An edit text that shows a clear icon in its right compound-drawable slot while it has focus and
 * is not empty, and empties its text when that icon is tapped. It also records whether its text
 * has changed since construction.
 */
public class ClearEditTextView extends SafeEditText implements View.OnFocusChangeListener, TextWatcher {
    public Drawable clearDrawable;
    /**
     * Reset to false at the end of the constructor, so text set while the super constructor runs
     * does not count as a change.
     */
    public boolean textChanged;

    public ClearEditTextView(Context context) {
        this(context, null);
    }

    public ClearEditTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        textChanged = false;
    }

    public final void initView() {
        setClearDrawable(ResourcesCompat.getDrawable(getResources(),
                R.drawable.txtfield_ic_delete_all_dark, null));
        setTypeface(Typeface.DEFAULT);
        setOnFocusChangeListener(this);
        // The view listens to its own focus and text changes, which keeps the icon in step with
        // focus and content.
        addTextChangedListener(this);
    }

    public boolean hasTextChanged() {
        return textChanged;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // On gaining focus the icon shows only if there is text; losing focus always hides it.
            setClearDrawableVisible(getText().length() > 0);
        } else {
            setClearDrawableVisible(false);
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * This method overrides the TextView hook and also serves as the registered watcher, so it
     * runs for every edit; both calls show or hide the icon the same way.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        setClearDrawableVisible(s.length() > 0);
        textChanged = true;
    }

    public void afterTextChanged(Editable s) {
    }

    private void setClearDrawableVisible(boolean visible) {
        // getCompoundDrawables returns left, top, right, bottom; only the right slot is replaced,
        // so any other drawables are kept.
        final Drawable[] drawables = getCompoundDrawables();
        Drawable clear = null;
        if (visible) {
            clear = clearDrawable;
        }
        setCompoundDrawables(drawables[0], drawables[1], clear, drawables[3]);
    }

    public void setClearDrawable(Drawable drawable) {
        clearDrawable = drawable;
        // Bounds are set here because setCompoundDrawables draws with a drawable's existing bounds
        // rather than its intrinsic size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        setClearDrawableVisible(false);
    }

    public boolean onTouchEvent(MotionEvent event) {
        final Drawable drawable = getCompoundDrawables()[2];
        if (drawable != null && event.getAction() == MotionEvent.ACTION_UP) {
            // Only taps in the icon's area at the right edge count. For example, width 400, right
            // padding 20 and an icon 48 wide clear the text for any x above 332.
            boolean touchable = event.getX() > getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth();
            if (touchable) {
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }
}
