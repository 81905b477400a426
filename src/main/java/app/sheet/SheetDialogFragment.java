/*
 * A DialogFragment whose size, dimming and theme come from public fields and chained setters set
 * before it is shown. onCreateDialog picks the style and allows canceling by an outside touch.
 * onActivityCreated then sizes and centers the window. onCancel and onDismiss call the optional
 * listeners after the superclass.
 */
package app.sheet;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import app.util.ViewUtils;

import androidx.fragment.app.DialogFragment;

import com.dalrario.kwik.R;

public class SheetDialogFragment extends DialogFragment {
    /**
     * 0 means unset: height falls back to the activity content height and width to MATCH_PARENT.
     * Both are ignored while the matching wrap flag is set.
     */
    public int heightPx;
    public int widthPx;
    public DialogInterface.OnDismissListener dismissListener;
    public DialogInterface.OnCancelListener cancelListener;
    public boolean fullscreen = true;
    public boolean wrapContent = true;
    public boolean wrapWidth = false;
    public int themeId = R.style.Design_Widget_Dialog_Translucent;
    public int extraStyle = 0;
    public boolean dimBackground = true;

    public boolean isFullscreen() {
        return fullscreen;
    }

    public boolean isWrapContent() {
        return wrapContent;
    }

    public boolean isWrapWidth() {
        return wrapWidth;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Read before super.onActivityCreated; when null, no window sizing happens.
        final Dialog dialog = getDialog();
        super.onActivityCreated(savedInstanceState);

        Window window = null;

        if (dialog != null) {
            window = dialog.getWindow();
        }
        if (window != null) {
            // With wrapContent false and heightPx 0 the height is the activity content height, for
            // example 1800 px; with heightPx 600 it is 600.
            int height = isWrapContent() ? ViewGroup.LayoutParams.WRAP_CONTENT :
                (heightPx == 0 ? ViewUtils.getActivityContentSize(getActivity()).getHeight() : heightPx);
            int width = isWrapWidth() ? ViewGroup.LayoutParams.WRAP_CONTENT : (widthPx == 0 ? ViewGroup.LayoutParams.MATCH_PARENT :
                widthPx);
            window.setLayout(width, height);

            window.setGravity(Gravity.CENTER);

            // Only false changes the window, making it transparent with no dim; true keeps what
            // the theme gives.
            if (!dimBackground) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setDimAmount(0f);
            }
        }
    }

    /**
     * Used by the next onCreateDialog, so it must be set before the dialog is created.
     */
    public SheetDialogFragment setTheme(int theme) {
        this.themeId = theme;
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedState) {
        setShowsDialog(true);

        // 1 and 2 are DialogFragment's STYLE_NO_TITLE and STYLE_NO_FRAME; setStyle must come
        // before super.onCreateDialog, which builds the dialog with the stored theme.
        setStyle(isFullscreen() ? 1 : 2, themeId);
        Dialog dialog = super.onCreateDialog(savedState);

        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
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

    public SheetDialogFragment setDimBackground(boolean dimBackground) {
        this.dimBackground = dimBackground;
        return this;
    }

    public SheetDialogFragment setWrapContent(boolean wrapContent) {
        this.wrapContent = wrapContent;
        return this;
    }
}
