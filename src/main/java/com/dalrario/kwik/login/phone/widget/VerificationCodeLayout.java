/*
 * A row of digit boxes for a verification code, backed by one hidden EditText laid over the whole
 * row that takes the actual input. The boxes are created first and the EditText last, so each loop
 * stops at getChildCount() - 1. setText mirrors the digits into the boxes and tells a
 * ConfirmStateListener when the code becomes complete or stops being complete. Touching the row or
 * requesting focus moves focus to the hidden field and shows the keyboard.
 */
package com.dalrario.kwik.login.phone.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrario.kwik.login.R;

import app.confirm.ConfirmStateListener;
import app.core.main.login.phone.widget.SelectionCallback;
import com.app.main.login.phone.widget.VerificationCodeWatcher;
import app.util.KeyboardUtils;
import app.util.StringUtils2;

public class VerificationCodeLayout extends ViewGroup {

    /**
     * The boxes and the input length filter are built in the constructor from this value;
     * setVerificationCodeCount changes only the value read later by onMeasure and setText.
     */
    public int codeCount = 4;
    /**
     * Tracks the last state reported to the listener, so onConfirm and onConfirmDisabled each fire
     * only on a change.
     */
    public boolean codeCompleted;
    public EditText editText;
    public boolean suppressChange = false;
    public ConfirmStateListener fieldStateListener;

    public VerificationCodeLayout(Context context) {
        this(context, null);
    }

    public static boolean setSuppressChange(VerificationCodeLayout layout, boolean suppressChange) {
        layout.suppressChange = suppressChange;
        return suppressChange;
    }

    public VerificationCodeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        setFocusableInTouchMode(true);
        setFocusable(true);
        setClickable(true);

        for (int i = 0; i < codeCount; i++) {
            addView(createCodeItem());
        }
        editText = createEditText();
        addView(editText);
    }

    public final EditText createEditText() {
        EditText editText = new EditText(getContext());
        // The length filter limits input to one character per box.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(codeCount)});
        editText.setSingleLine();
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setLongClickable(false);
        editText.setBackgroundColor(Color.TRANSPARENT);
        // The text is transparent and the cursor hidden, so only the boxes show the digits while
        // this field still receives the input.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setCustomSelectionActionModeCallback(new SelectionCallback(this));
        editText.addTextChangedListener(new VerificationCodeWatcher(this));
        return editText;
    }

    public final View createCodeItem() {
        TextView textView = new TextView(getContext());
        textView.setBackgroundResource(R.drawable.background_verification_code_item);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f);
        textView.setTextColor(getResources().getColor(R.color.color_000000_alpha_82));
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    public String getText() {
        // Builds the code from the boxes, not from the hidden field, so it holds only the digits
        // that setText placed.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < getChildCount() - 1; i++) {
            TextView textView = (TextView) getChildAt(i);
            sb.append(textView.getText());
        }
        return sb.toString();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        requestFocus();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int padding = 0;
        // Each box is a square whose side equals the height, with left edges 1.5 heights apart.
        // For example, height 100 places boxes at 0, 150, 300 and 450. The int += float
        // truncates.
        for (int i = 0; i < getChildCount() - 1; i++) {
            View child = getChildAt(i);
            child.layout(padding, 0, padding + getMeasuredHeight(), getMeasuredHeight());
            padding += getMeasuredHeight() * 1.5f;
        }
        editText.layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is width / (n + (n - 1) / 2), which fits n square boxes with half-box gaps. For n
        // = 4 and width 550, the height is 550 / 5.5 = 100.
        setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth()
                / (codeCount + ((codeCount - 1f) / 2f))));

        for (int i = 0; i < getChildCount() - 1; i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
        editText.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        // Each tap that ends on the row sends focus to the hidden field and opens the keyboard.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            editText.requestFocus();
            KeyboardUtils.openKeyboard(editText);
        }
        return result;
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        final boolean isSuccess = super.requestFocus(direction, previouslyFocusedRect);
        editText.requestFocus();
        KeyboardUtils.showKeyboard(editText, true);
        return isSuccess;
    }

    public void setImeOptions(int imeOptions) {
        editText.setImeOptions(imeOptions);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener l) {
        editText.setOnEditorActionListener(l);
    }

    public void setOnFieldStateChangeListener(ConfirmStateListener fieldStateListener) {
        this.fieldStateListener = fieldStateListener;
    }

    public void setText(String text) {
        // The hidden field is updated only when its content differs, so calling this again with
        // the text it already holds does not set it a second time; the cursor moves to the end.
        if (!TextUtils.equals(text, editText.getText())) {
            editText.setText(text);
            if (!TextUtils.isEmpty(text)) {
                editText.setSelection(text.length());
            }
        }
        // From here on, null is treated as an empty string, which clears every box.
        text = StringUtils2.emptyIfNull((CharSequence) text);
        for (int i = 0; i < getChildCount() - 1; i++) {
            TextView child = (TextView) getChildAt(i);
            if (i < text.length()) {
                // stop filling at the first non-digit character
                if ('0' > text.charAt(i) || '9' < text.charAt(i)) {
                    break;
                }
                child.setText(String.valueOf(text.charAt(i)));
            } else {
                child.setText("");
            }
        }
        // Completion depends on the length of the whole string, not only on the digits shown. For
        // example, with a count of 4, "1234" fires onConfirm once, and then "123" fires
        // onConfirmDisabled.
        if (text.length() >= codeCount) {
            if (!codeCompleted && fieldStateListener != null) {
                fieldStateListener.onConfirm();
                codeCompleted = true;
            }
        } else if (codeCompleted && fieldStateListener != null) {
            fieldStateListener.onConfirmDisabled();
            codeCompleted = false;
        }
    }

    public void setVerificationCodeCount(int codeCount) {
        this.codeCount = codeCount;
    }
}
