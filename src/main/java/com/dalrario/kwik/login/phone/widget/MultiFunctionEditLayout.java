/*
 * A horizontal input row that wraps a SafeEditText with up to three function views: clear, refresh
 * and password visibility. Each is chosen by a bit in functionTypes and shown only while the text
 * is non-empty. The children are found by id in onFinishInflate, which also registers a keyboard
 * observer and takes focus. onDraw paints a bottom line whose width depends on the focused flag,
 * and clicks on function views are reported to FunctionClickListener as their flag values.
 */
package com.dalrario.kwik.login.phone.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrario.kwik.login.R;
import com.dalrario.widget.SafeEditText;

import com.app.main.login.phone.widget.ButtonStateListener;
import app.core.main.login.phone.widget.TextUpdateWatcher;
import app.util.DensityUtils;
import app.core.util.KeyboardObserver;
import app.util.KeyboardUtils;

public class MultiFunctionEditLayout extends LinearLayout {
    /**
     * The flags are separate bits, so they can be combined; for example, FUNCTION_CLEAR |
     * FUNCTION_VISIBLE_PASSWORD is 5.
     */
    public static final int FUNCTION_CLEAR = 1;//清除
    public static final int FUNCTION_REFRESH = 1 << 1;//刷新验证码
    public static final int FUNCTION_VISIBLE_PASSWORD = 1 <<2;//切换密码可见性
    public static final int LINE_COLOR_FOCUSED = Color.parseColor("#21000000");
    public static final int LINE_COLOR_NORMAL = Color.parseColor("#21000000");
    public static final int STROKE_WIDTH_FOCUSED = DensityUtils.dpToPx(2f);
    public static final int STROKE_WIDTH_NORMAL = DensityUtils.dpToPx(1f);
    /**
     * These views stay null until initViews runs in onFinishInflate; methods that touch them, such
     * as setFunctionTypes, need inflation to have finished.
     */
    public SafeEditText editText;
    public View clearView;
    public View refreshView;
    public View visiblePasswordView;

    public interface FunctionClickListener {
        void onFunctionClick(int function);
    }

    public FunctionClickListener functionClickListener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int functionTypes = FUNCTION_CLEAR;
    /**
     * Read by onDraw to choose the line color and width; it is set through the static setFocused.
     */
    public boolean focused;
    public boolean attached;

    public MultiFunctionEditLayout(Context context) {
        this(context, null);
    }

    public MultiFunctionEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);
        // A LinearLayout skips onDraw by default, and this line turns drawing back on so the
        // bottom line appears.
        setWillNotDraw(false);

        paint.setStyle(Paint.Style.STROKE);
    }

    public static boolean isAttached(MultiFunctionEditLayout layout) {
        return layout.attached;
    }

    public static boolean setFocused(MultiFunctionEditLayout layout, boolean focused) {
        layout.focused = focused;
        return focused;
    }

    public void addTextWatcher(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    public Editable getText() {
        return editText.getText();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int strokeWidth = focused ? STROKE_WIDTH_FOCUSED : STROKE_WIDTH_NORMAL;
        paint.setColor(focused ? LINE_COLOR_FOCUSED : LINE_COLOR_NORMAL);
        paint.setStrokeWidth(strokeWidth);
        // The line always sits STROKE_WIDTH_FOCUSED above the bottom edge, whichever width is
        // drawn.
        canvas.drawLine(0, getMeasuredHeight() - STROKE_WIDTH_FOCUSED,
                getMeasuredWidth(), getMeasuredHeight() - STROKE_WIDTH_FOCUSED, paint);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews(this);
        // The context is cast to Activity, so this layout must be inflated with an Activity
        // context.
        KeyboardObserver.register(((Activity)getContext()), new ButtonStateListener(this));
        requestFocus();
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        final boolean isSuccess = super.requestFocus(direction, previouslyFocusedRect);
        // Focus is handed to the inner edit text and the keyboard is shown, but the result
        // returned is that of the layout's own request.
        editText.requestFocus();
        KeyboardUtils.showKeyboard(editText, true);
        return isSuccess;
    }

    public void setEditClickListener(OnClickListener onClickListener) {
        editText.setOnClickListener(onClickListener);
    }

    public void setFunctionClickListener(FunctionClickListener functionClickListener) {
        this.functionClickListener = functionClickListener;
    }

    public void setFunctionTypes(int functionTypes) {
        this.functionTypes = functionTypes;
        updateVisibility(editText.getText());
    }

    public void setHint(int resid) {
        editText.setHint(resid);
    }

    public void setImeOptions(int imeOptions) {
        editText.setImeOptions(imeOptions);
    }

    public void setInputType(int inputType) {
        editText.setInputType(inputType);
        // The typeface is reset because changing the input type, for example to a password type,
        // can switch the edit text to a monospace face.
        editText.setTypeface(Typeface.DEFAULT);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener onEditorActionListener) {
        editText.setOnEditorActionListener(onEditorActionListener);
    }

    public void setSelection(int selection) {
        editText.setSelection(selection);
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    /**
     * A function view shows only when its bit is set and the text is non-empty. With functionTypes
     * 5 and text "ab", the clear and visibility views show and refresh is gone; with empty text,
     * all three are gone.
     */
    public final void updateVisibility(Editable text) {
        clearView.setVisibility((functionTypes & FUNCTION_CLEAR) != 0
                && !TextUtils.isEmpty(text) ? VISIBLE : GONE);
        refreshView.setVisibility((functionTypes & FUNCTION_REFRESH) != 0
                && !TextUtils.isEmpty(text) ? VISIBLE : GONE);
        visiblePasswordView.setVisibility((functionTypes & FUNCTION_VISIBLE_PASSWORD) != 0
                && !TextUtils.isEmpty(text) ? VISIBLE : GONE);
    }

    public final void initViews(View view) {
        clearView = view.findViewById(R.id.clear_view);
        refreshView = view.findViewById(R.id.refresh_view);
        visiblePasswordView = view.findViewById(R.id.visible_password_view);
        editText = (SafeEditText) view.findViewById(R.id.edit_text);

        // The watcher is given this layout, which lets onTextUpdate refresh the function views as
        // the text changes.
        editText.addTextChangedListener(new TextUpdateWatcher(this));
        clearView.setOnClickListener(v -> onClearClick());
        visiblePasswordView.setOnClickListener(v -> onVisiblePasswordClick());
        refreshView.setOnClickListener(v -> onRefreshClick());
    }

    public void onTextUpdate(Editable editable) {
        updateVisibility(editable);
    }

    public void onClearClick() {
        editText.setText("");
        if (functionClickListener != null) {
            functionClickListener.onFunctionClick(FUNCTION_CLEAR);
        }
    }

    public void onRefreshClick() {
        if (functionClickListener != null) {
            functionClickListener.onFunctionClick(FUNCTION_REFRESH);
        }
    }

    public void onVisiblePasswordClick() {
        // The cursor position is saved because swapping the transformation method can move it; it
        // is restored afterwards.
        int selectionEnd = editText.getSelectionEnd();
        // The view's selected state tracks whether the password is shown: unselected means hidden,
        // so this click reveals it, and the state is flipped afterwards.
        if (!visiblePasswordView.isSelected()) {
            editText.setTransformationMethod(
                    HideReturnsTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(
                    PasswordTransformationMethod.getInstance());
        }
        editText.setSelection(selectionEnd);
        visiblePasswordView.setSelected(!visiblePasswordView.isSelected());
        if (functionClickListener != null) {
            functionClickListener.onFunctionClick(FUNCTION_VISIBLE_PASSWORD);
        }
    }
}
