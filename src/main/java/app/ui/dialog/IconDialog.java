/*
 * Builds a configurable alert dialog with an optional title, message, icon, positive and negative
 * buttons, and a close icon. The Builder collects settings and copies them onto a new fragment in
 * build. onCreateDialog applies the cancel rules, onActivityCreated sets the window animation, and
 * onViewCreated binds the views and shows or hides each part depending on whether its value is
 * set. Button clicks dismiss the dialog and then call the matching ButtonListener, while cancel
 * and dismiss events reach the optional listeners after the fragment's own handling.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalrario.kwik.design.R;

import f.j.d.theme.ThemeProvider;
import app.ui.color.ColorStateUtils;
import app.ui.drawable.DrawableFactory;

public final class IconDialog extends DialogFragment {
    public TextView messageView;
    public TextView titleView;
    public SimpleDraweeView iconView;
    public TextView positiveView;
    public TextView negativeView;
    public CharSequence message;
    public CharSequence title;
    public Uri iconUri;
    public Drawable iconDrawable;
    public CharSequence negativeText;
    public ButtonListener negativeListener;
    public DialogInterface.OnCancelListener cancelListener;
    public DialogInterface.OnDismissListener dismissListener;
    public CharSequence positiveText;
    public Drawable positiveBackground;
    public ButtonListener positiveListener;
    public boolean cancelable;
    public boolean canceledOnTouchOutside;
    public ImageView closeView;
    /**
     * 0 means no close icon; 1 and 2 select the two close-icon looks handled in onViewCreated.
     */
    public int iconType = 0;
    /**
     * 0 falls back to the theme's window animation.
     */
    public int animationStyle;

    private static final int ICON_TYPE_WHITE_CIRCLE_CENTER = 1;
    private static final int ICON_TYPE_WITH_GRAY_RING = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.design_icon_dialog, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog can return null, so the window is looked up only when a dialog exists.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            if (animationStyle != 0) {
                window.setWindowAnimations(animationStyle);
            } else {
                window.setWindowAnimations(ThemeProvider.getColorConfig().windowAnimations);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the values the Builder copied in; canceledOnTouchOutside can only be applied once
        // the dialog object exists.
        setCancelable(cancelable);
        setStyle(STYLE_NO_TITLE, R.style.Design_Widget_Dialog_Translucent);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The fragment's own cancel handling runs first, then the caller's optional listener.
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run first, because every step below uses the view fields it assigns.
        bindViews(view);
        // Each text part is hidden with GONE when its value is null or empty, so it takes no space
        // in the layout.
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(message);
        }
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        if (TextUtils.isEmpty(positiveText)) {
            positiveView.setVisibility(View.GONE);
        } else {
            positiveView.setText(positiveText);
        }
        if (TextUtils.isEmpty(negativeText)) {
            negativeView.setVisibility(View.GONE);
        } else {
            negativeView.setText(negativeText);
            // The negative button colour comes from the theme, loaded as a colour state list.
            negativeView.setTextColor(ColorStateUtils.loadStateList(ThemeProvider.getColorConfig().negativeTextColor));
        }
        // An icon drawable takes priority over a URI; with neither, the icon view is hidden.
        if (iconDrawable == null && iconUri == null) {
            iconView.setVisibility(View.GONE);
        } else {
            if (iconDrawable != null) {
                iconView.setImageDrawable(iconDrawable);
            } else {
                iconView.setImageURI(iconUri);
            }
        }

        // A close icon is shown only when a type is chosen and the theme has a positive closeIcon
        // id. A nonzero type other than 1 or 2 leaves the close view as the layout defines it.
        if (iconType != 0 && ThemeProvider.getTextStyleConfig().closeIcon > 0) {
            if (iconType == ICON_TYPE_WHITE_CIRCLE_CENTER) {
                closeView.setImageDrawable(DrawableFactory.createProgressRingDrawableBasic(ThemeProvider.getTextStyleConfig().closeIcon));
                closeView.setVisibility(View.VISIBLE);
                closeView.setBackgroundColor(Color.GRAY);
                // Keeps the close icon drawn above the other children of its parent.
                closeView.bringToFront();
            } else if (iconType == ICON_TYPE_WITH_GRAY_RING) {
                Drawable drawable = DrawableFactory.createProgressRingDrawable(ThemeProvider.getTextStyleConfig().closeIcon, R.color.color_000000_alpha_24, 0, false);
                closeView.setImageDrawable(drawable);
                closeView.bringToFront();
                closeView.setVisibility(View.VISIBLE);
            }
        } else {
            // INVISIBLE rather than GONE, so the close view still holds its space.
            closeView.setVisibility(View.INVISIBLE);
        }

        if (positiveBackground != null) {
            // A background given by the caller replaces the theme's arc drawable built from the
            // positive and pressed colours.
            positiveView.setBackgroundDrawable(positiveBackground);
        } else {
            positiveView.setBackground(DrawableFactory.createArcDrawableBasic(
                    ThemeProvider.getTextStyleConfig().positiveColor, ThemeProvider.getTextStyleConfig().positivePressedColor));
        }

        // Registers a layout listener that receives this dialog, then caps the message at 8 lines
        // and makes it scrollable so long text stays within that height.
        messageView.getViewTreeObserver().addOnGlobalLayoutListener(new MinLinesLayoutListener(this));
        messageView.setMaxLines(8);
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    public static final class Builder {
        public CharSequence message;
        public CharSequence title;
        public Uri iconUri;
        public Drawable iconDrawable;
        public CharSequence negativeText;
        public ButtonListener negativeListener;
        public DialogInterface.OnCancelListener cancelListener;
        public DialogInterface.OnDismissListener dismissListener;
        public CharSequence positiveText;
        public ButtonListener positiveListener;
        /**
         * Both default to true, so a built dialog can be cancelled and closed by touching outside
         * unless the caller turns that off.
         */
        public boolean cancelable = true;
        public boolean canceledOnTouchOutside = true;
        public Drawable positiveBackground;
        public int animationStyle;
        public int iconType;

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setIconUri(Uri uri) {
            iconUri = uri;
            return this;
        }

        public Builder setIconRes(int res) {
            // Stores a resource id as a URI with scheme res and the decimal id as its path, so id
            // 123 gives path "123". It replaces any URI set earlier.
            iconUri = new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(res))
                    .build();
            return this;
        }

        public Builder setNegativeButton(CharSequence text, ButtonListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setIconType(int iconType) {
            this.iconType = iconType;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, ButtonListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public IconDialog build() {
            // Copies every Builder field onto a new fragment, so later Builder changes do not
            // affect dialogs already built.
            IconDialog dialog = new IconDialog();
            dialog.message = message;
            dialog.title = title;
            dialog.iconUri = iconUri;
            dialog.iconDrawable = iconDrawable;
            dialog.positiveBackground = positiveBackground;
            dialog.negativeText = negativeText;
            dialog.positiveText = positiveText;
            dialog.negativeListener = negativeListener;
            dialog.positiveListener = positiveListener;
            dialog.dismissListener = dismissListener;
            dialog.cancelListener = cancelListener;
            dialog.animationStyle = animationStyle;
            dialog.cancelable = cancelable;
            dialog.canceledOnTouchOutside = canceledOnTouchOutside;
            dialog.iconType = iconType;
            return dialog;
        }

    }

    /**
     * Called with the dialog after it has been dismissed.
     */
    public interface ButtonListener {
        void onClick(IconDialog dialog);
    }

    public final void bindViews(View view) {
        messageView = view.findViewById(R.id.message_tv);
        titleView = view.findViewById(R.id.title_tv);
        iconView = view.findViewById(R.id.icon_iv);
        positiveView = view.findViewById(R.id.positive_btn);
        negativeView = view.findViewById(R.id.negative_btn);
        closeView = view.findViewById(R.id.close_iv);
        // All three clicks go through the methods below, and each of them dismisses the dialog.
        closeView.setOnClickListener(v -> onCloseClick());

        positiveView.setOnClickListener(v -> onPositiveClick());

        negativeView.setOnClickListener(v -> onNegativeClick());

    }

    /**
     * Closes without calling either button listener; dismissListener still runs through onDismiss.
     */
    public void onCloseClick() {
        dismiss();

    }

    public void onNegativeClick() {
        // Dismissal happens before the listener is called, so the listener receives a dialog that
        // is already closing.
        dismiss();
        if (negativeListener != null) {
            negativeListener.onClick(this);
        }
    }

    public void onPositiveClick() {
        dismiss();
        if (positiveListener != null) {
            positiveListener.onClick(this);
        }
    }
}
