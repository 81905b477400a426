/*
 * A confirmation dialog built as a DialogFragment. Builder collects texts, colors and listeners,
 * and build() copies them into the fragment's public fields, which the lifecycle callbacks then
 * read. onCreateDialog applies cancelability and the translucent style before the Dialog exists,
 * and onViewCreated binds and fills the inflated views. onActivityCreated runs after the view is
 * created; it stretches the window to full width and sets its animation. Button clicks dismiss
 * first and then call the matching ButtonClickListener, while cancel and dismiss events reach the
 * framework before the optional listeners.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import androidx.fragment.app.DialogFragment;

import com.dalrario.kwik.design.R;

import f.j.d.theme.ThemeProvider;

import app.ui.color.ColorStateUtils;

/**
 * The fields are read only while the dialog and its view are being created. They must therefore be
 * set, normally by Builder.build(), before the fragment is shown.
 */
public class DesignAlertDialog extends DialogFragment {

    /**
     * Settings copied in by Builder.build(). A null or empty text hides its view in onViewCreated.
     */
    public CharSequence title;
    public CharSequence message;
    public CharSequence checkboxText;
    public Drawable checkboxDrawable;
    public CharSequence positiveText;
    public CharSequence negativeText;
    public boolean cancelable;
    public boolean canceledOnTouchOutside;
    /**
     * A null color falls back to the theme's configured color resource.
     */
    public ColorStateList positiveTextColor;
    public ColorStateList negativeTextColor;
    public ButtonClickListener negativeListener;
    public ButtonClickListener positiveListener;
    public DialogInterface.OnDismissListener dismissListener;
    public DialogInterface.OnCancelListener cancelListener;
    public CompoundButton.OnCheckedChangeListener checkedChangeListener;
    /**
     * An animation style resource; 0 selects ThemeProvider's default window animation.
     */
    public int windowAnimations;

    /**
     * View references filled by bindViews; they stay null until onViewCreated runs.
     */
    public View checkboxLayout;
    public CheckBox checkBox;
    public TextView checkboxDescView;
    public TextView messageView;
    public TextView titleView;
    public TextView negativeButton;
    public TextView positiveButton;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment itself places the returned view into
        // its dialog.
        return inflater.inflate(R.layout.design_dialog, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            // MATCH_PARENT width with WRAP_CONTENT height makes the dialog span the screen width
            // while growing only as tall as its content.
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
            if (windowAnimations != 0) {
                window.setWindowAnimations(windowAnimations);
            } else {
                window.setWindowAnimations(ThemeProvider.getColorConfig().windowAnimations);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // setStyle must run before super.onCreateDialog, which builds the Dialog with the theme
        // chosen here; a later call would not reach this dialog.
        setCancelable(cancelable);
        setStyle(STYLE_NO_TITLE, R.style.Design_Widget_Dialog_Translucent);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Touch-outside cancelling is set on the Dialog object, because DialogFragment has no
        // setter for it.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // super runs first, so the framework's cancel handling completes before the listener is
        // told.
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);

        // Each optional text hides its view when null or empty, so no blank row or button is left
        // in the layout.
        if (TextUtils.isEmpty(title)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(title);
        }
        if (TextUtils.isEmpty(message)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(message);
        }
        // The checkbox row is made visible only when checkbox text is given, and its drawable and
        // checked listener are applied only in that case.
        if (!TextUtils.isEmpty(checkboxText)) {
            checkboxLayout.setVisibility(View.VISIBLE);
            checkboxDescView.setText(checkboxText);
            checkBox.setButtonDrawable(checkboxDrawable);
            checkBox.setOnCheckedChangeListener(checkedChangeListener);
        }
        if (TextUtils.isEmpty(positiveText)) {
            positiveButton.setVisibility(View.GONE);
        } else {
            positiveButton.setText(positiveText);
        }
        if (TextUtils.isEmpty(negativeText)) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setText(negativeText);
        }

        // A color from the Builder wins. Otherwise the theme's color resource goes through
        // loadStateList, so a plain color still gets a pressed state at 40% alpha.
        if (positiveTextColor != null) {
            positiveButton.setTextColor(positiveTextColor);
        } else {
            positiveButton.setTextColor(ColorStateUtils.loadStateList(ThemeProvider.getColorConfig().positiveTextColor));
        }

        if (negativeTextColor != null) {
            negativeButton.setTextColor(negativeTextColor);
        } else {
            negativeButton.setTextColor(ColorStateUtils.loadStateList(ThemeProvider.getColorConfig().negativeTextColor));
        }

        // The listener reads the line count after layout and then sets a minimum height, so it is
        // registered before layout happens. Eight max lines plus a scrolling movement method let
        // longer text scroll inside the view.
        messageView.getViewTreeObserver().addOnGlobalLayoutListener(new MessageLineCountListener(this));
        messageView.setMaxLines(8);
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    /**
     * This must run before onViewCreated touches any view field; they are all null until then.
     */
    public final void bindViews(@NonNull View view) {
        messageView = view.findViewById(R.id.message_tv);
        titleView = view.findViewById(R.id.title_tv);
        checkboxLayout = view.findViewById(R.id.checkbox_layout);
        checkBox = view.findViewById(R.id.checkbox);
        checkboxDescView = view.findViewById(R.id.checkbox_desc_view);
        positiveButton = view.findViewById(R.id.positive_btn);
        negativeButton = view.findViewById(R.id.negative_btn);
        // Both buttons go through the perform methods, so every click dismisses the dialog before
        // any listener runs.
        positiveButton.setOnClickListener(v -> performPositive());
        negativeButton.setOnClickListener(v -> performNegative());
    }

    public void performPositive() {
        // The listener runs after dismiss() returns and receives this dialog.
        dismiss();
        if (positiveListener != null) {
            positiveListener.onClick(this);
        }
    }

    /**
     * Same order as performPositive: dismiss first, then the optional listener receives this
     * dialog.
     */
    public void performNegative() {
        dismiss();
        if (negativeListener != null) {
            negativeListener.onClick(this);
        }
    }

    /**
     * Called with the dialog whose button was clicked; by then dismiss() has already been called
     * on it.
     */
    @FunctionalInterface
    public interface ButtonClickListener {

        void onClick(@NonNull DesignAlertDialog dialog);

    }

    /**
     * Mutable settings holder whose setters return this for chaining. build() can be called more
     * than once; each call makes a new fragment, and all of them share the same listener and color
     * objects.
     */
    public static final class Builder {

        public CharSequence title;
        public CharSequence message;
        public CharSequence negativeText;
        public Drawable checkboxDrawable;
        public CharSequence positiveText;
        public CharSequence checkboxText;
        /**
         * Dialogs are cancelable and cancel on an outside touch unless these are changed.
         * canceledOnTouchOutside and windowAnimations are set only through their public fields.
         */
        public boolean cancelable = true;
        public boolean canceledOnTouchOutside = true;
        public DesignAlertDialog.ButtonClickListener negativeListener;
        public DesignAlertDialog.ButtonClickListener positiveListener;
        public DialogInterface.OnDismissListener dismissListener;
        public DialogInterface.OnCancelListener cancelListener;
        public CompoundButton.OnCheckedChangeListener checkedChangeListener;
        public int windowAnimations;
        public ColorStateList positiveTextColor;
        public ColorStateList negativeTextColor;

        @NonNull
        public DesignAlertDialog.Builder setTitle(@StringRes int titleId) {
            // The resource overloads resolve text immediately through ThemeProvider's context, so
            // the builder stores text, not ids.
            setTitle(ThemeProvider.getContext().getText(titleId));
            return this;
        }

        @NonNull
        public DesignAlertDialog.Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        @NonNull
        public DesignAlertDialog.Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        @NonNull
        public DesignAlertDialog.Builder setMessage(@StringRes int messageId) {
            setMessage(ThemeProvider.getContext().getText(messageId));
            return this;
        }

        @NonNull
        public DesignAlertDialog.Builder setCheckboxText(CharSequence checkboxText) {
            this.checkboxText = checkboxText;
            return this;
        }

        @NonNull
        public DesignAlertDialog.Builder setPositiveTextColor(@NonNull ColorStateList positiveTextColor) {
            this.positiveTextColor = positiveTextColor;
            return this;
        }

        @NonNull
        public DesignAlertDialog.Builder setPositiveTextColor(@ColorRes int resId) {
            // The color is loaded now through loadStateList, so a plain color resource gains the
            // pressed state at 40% alpha.
            setPositiveTextColor(ColorStateUtils.loadStateList(resId));
            return this;
        }

        @NonNull
        public DesignAlertDialog.Builder setCheckboxDrawable(Drawable checkboxDrawable) {
            this.checkboxDrawable = checkboxDrawable;
            return this;
        }

        @NonNull
        public DesignAlertDialog.Builder setPositiveButton(@StringRes int textId, @Nullable DesignAlertDialog.ButtonClickListener listener) {
            setPositiveButton(ThemeProvider.getContext().getText(textId), listener);
            return this;
        }

        @NonNull
        public DesignAlertDialog.Builder setNegativeTextColor(@NonNull ColorStateList negativeTextColor) {
            this.negativeTextColor = negativeTextColor;
            return this;
        }

        @NonNull
        public DesignAlertDialog.Builder setPositiveButton(@NonNull CharSequence positiveText, @Nullable DesignAlertDialog.ButtonClickListener listener) {
            this.positiveText = positiveText;
            // Text and listener are set together. A null listener still lets the button dismiss
            // the dialog.
            positiveListener = listener;
            return this;
        }

        @NonNull
        public DesignAlertDialog.Builder setNegativeButton(@StringRes int textId, @Nullable DesignAlertDialog.ButtonClickListener listener) {
            setNegativeButton(ThemeProvider.getContext().getText(textId), listener);
            return this;
        }

        @NonNull
        public DesignAlertDialog.Builder setNegativeButton(@NonNull CharSequence negativeText, @Nullable DesignAlertDialog.ButtonClickListener listener) {
            this.negativeText = negativeText;
            negativeListener = listener;
            return this;
        }

        @NonNull
        public DesignAlertDialog.Builder setNegativeTextColor(@ColorRes int resId) {
            setNegativeTextColor(ColorStateUtils.loadStateList(resId));
            return this;
        }

        @NonNull
        public DesignAlertDialog.Builder setOnDismissListener(@Nullable DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        @NonNull
        public DesignAlertDialog.Builder setOnCancelListener(@Nullable DialogInterface.OnCancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        @NonNull
        public DesignAlertDialog.Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public DesignAlertDialog.Builder setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
            checkedChangeListener = onCheckedChangeListener;
            return this;
        }

        @NonNull
        public DesignAlertDialog build() {
            // Every setting is copied onto a fresh fragment that keeps no link to the builder, so
            // later builder changes do not reach a dialog already built.
            DesignAlertDialog dialog = new DesignAlertDialog();
            dialog.title = title;
            dialog.message = message;
            dialog.checkboxText = checkboxText;
            dialog.checkboxDrawable = checkboxDrawable;
            dialog.checkedChangeListener = checkedChangeListener;
            dialog.positiveTextColor = positiveTextColor;
            dialog.negativeTextColor = negativeTextColor;
            dialog.negativeText = negativeText;
            dialog.positiveText = positiveText;
            dialog.negativeListener = negativeListener;
            dialog.positiveListener = positiveListener;
            dialog.dismissListener = dismissListener;
            dialog.cancelListener = cancelListener;
            dialog.windowAnimations = windowAnimations;
            dialog.cancelable = cancelable;
            dialog.canceledOnTouchOutside = canceledOnTouchOutside;
            return dialog;
        }

    }

}
