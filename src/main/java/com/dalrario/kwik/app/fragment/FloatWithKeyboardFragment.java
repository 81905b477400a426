/*
 * Base for bottom-anchored sheet dialogs with a soft keyboard: it inflates a shared layout, places
 * the subclass content inside its content layout, shows the keyboard on resume and hides it on
 * pause and dismiss. Listeners attached in bindViews receive this fragment and report the content
 * position to updateHeight, which notifies an optional KeyboardListener only when the reported y
 * or the state changes. Options travel as a Parcelable Arguments under the "ARGUMENTS" key and are
 * read in onCreateDialog. The static savedState carries the last state from one destroyed view to
 * the next instance.
 */
package com.dalrario.kwik.app.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalrario.kwik.R;

import app.sheet.ArgumentsCreator;
import app.sheet.KeyboardPreDrawListener;
import app.sheet.KeyboardTouchListener;
import app.sheet.SheetDialogFragment;
import app.util.KeyboardUtils;

/**
 * 带键盘浮层样式
 */
public abstract class FloatWithKeyboardFragment extends SheetDialogFragment {
    /**
     * Shared by every instance; written in onDestroyView and read when the next instance is
     * constructed.
     */
    public static int savedState;

    /**
     * Starts from the state left by the previous instance; previousState starts at 0, so a nonzero
     * carried state makes the first report flag changing.
     */
    public int currentState = savedState;
    public int previousState;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        super.onActivityCreated(savedInstanceState);
        // Resize mode makes the window shrink when the keyboard opens, which moves the content
        // layout and so changes the reported y.
        getDialog().getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.Theme_Slide);
            window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        }
    }

    /**
     * Snapshot handed to the listener: height is the reported y, or -1 once the view is destroyed;
     * changing is true when the state differs from the one last reported.
     */
    public static final class KeyboardState {
        public final int height;
        public final int state;
        public final boolean changing;

        public KeyboardState(int height, int state, boolean changing) {
            this.height = height;
            this.state = state;
            this.changing = changing;
        }
    }

    public KeyboardListener changeListener;

    public interface KeyboardListener {
        void onKeyboardChange(KeyboardState keyboardState);
    }

    public View rootView;
    public Handler handler = new Handler(Looper.getMainLooper());
    public int lastHeight;
    public boolean focusRequested;
    public boolean keyboardVisible;

    /**
     * Must run after rootView is inflated; both listeners get this fragment so they can call back
     * into updateHeight.
     */
    public final void bindViews() {
        placeholder = rootView.findViewById(R.id.placeholder);
        placeholder.setOnTouchListener(new KeyboardTouchListener(this));

        contentLayout = rootView.findViewById(R.id.content_layout);
        contentLayout.getViewTreeObserver().addOnPreDrawListener(new KeyboardPreDrawListener(this));
    }

    // Forwards the measured location to the given fragment.
    public static void updateHeight(FloatWithKeyboardFragment fragment, int[] location) {
        fragment.updateHeight(location);
    }

    /**
     * Example: lastHeight 0 and location[1] 800 with unchanged state gives one call with changing
     * false; a second 800 gives no call; a state change at the same 800 gives a call with changing
     * true. Without a listener nothing is recorded, so the first report after setting one always
     * fires if y differs.
     */
    public final void updateHeight(int[] location) {

        if (getChangeListener() == null) {
            return;
        }

        if (lastHeight != location[1] || previousState != currentState) {
            boolean changing = previousState != currentState;
            lastHeight = location[1];
            previousState = currentState;
            getChangeListener().onKeyboardChange(new KeyboardState(location[1], currentState, changing));
        }
    }

    /**
     * Defaults apply when the fragment has no "ARGUMENTS" entry: custom theme, resize and rotate
     * retention on; back dismissal and keyboard hiding off; themeRes 0 means the default theme.
     */
    public static class Arguments implements Parcelable {

        public boolean useCustomTheme = true;

        public boolean dismissOnBack;
        public int themeRes;

        public boolean hideKeyboard;

        public boolean adjustResize = true;

        public boolean keepOnRotate = true;

        public Arguments setDismissOnBack(boolean dismissOnBack) {
            this.dismissOnBack = dismissOnBack;
            return this;
        }

        public Arguments setHideKeyboard(boolean hideKeyboard) {
            this.hideKeyboard = hideKeyboard;
            return this;
        }

        public static final Creator<Arguments> CREATOR = new ArgumentsCreator();

        public Arguments() {
        }

        /**
         * Field order here must match the Parcel constructor exactly, since values are read back
         * by position.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (this.useCustomTheme ? 1 : 0));
            dest.writeByte((byte) (this.dismissOnBack ? 1 : 0));
            dest.writeInt(this.themeRes);
            dest.writeByte((byte) (this.hideKeyboard ? 1 : 0));
            dest.writeByte((byte) (this.adjustResize ? 1 : 0));
            dest.writeByte((byte) (this.keepOnRotate ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public Arguments(Parcel in) {
            this.useCustomTheme = in.readByte() != 0;
            this.dismissOnBack = in.readByte() != 0;
            this.themeRes = in.readInt();
            this.hideKeyboard = in.readByte() != 0;
            this.adjustResize = in.readByte() != 0;
            this.keepOnRotate = in.readByte() != 0;
        }

        /**
         * The key must stay the same as the one onCreateDialog reads.
         */
        public Bundle toBundle() {
            Bundle bundle = new Bundle();
            bundle.putParcelable("ARGUMENTS", this);
            return bundle;
        }
    }

    public Arguments arguments;
    public ViewGroup contentLayout;

    public View placeholder;

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.float_with_keyboard, container, false);
        bindViews();
        ViewGroup contentLayout = this.contentLayout;
        // The subclass view goes into contentLayout, not rootView, so it moves with the
        // keyboard-driven layout.
        contentLayout.addView(createContentView(inflater, contentLayout, savedInstanceState));
        return rootView;
    }

    @Nullable
    public abstract View createContentView(@NonNull LayoutInflater inflater,
                                      @Nullable ViewGroup parent,
                                      @Nullable Bundle savedInstanceState);

    @Override
    public void dismiss() {
        // The keyboard is hidden before the dialog goes away; a state exception from dismissing is
        // printed rather than thrown.
        if (getDialog() != null && getDialog().getWindow() != null) {
            KeyboardUtils.hideKeyboard(getDialog().getWindow().getCurrentFocus());
        }
        try {
            super.dismiss();
        } catch (IllegalStateException exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        if (getDialog() != null && getDialog().getWindow() != null) {
            KeyboardUtils.hideKeyboard(getDialog().getWindow().getCurrentFocus());
        }
        try {
            super.dismissAllowingStateLoss();
        } catch (IllegalStateException exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Fragment arguments must be set; a bundle without the key falls back to default
        // Arguments.
        arguments = getArguments().getParcelable("ARGUMENTS");
        if (arguments == null) {
            arguments = new Arguments();
        }
        // A themeRes of 0 is replaced by the default float-edit theme, and the result is also
        // written back into arguments.
        arguments.themeRes = (arguments.themeRes == 0) ? R.style.Kwai_Theme_FloatEdit : arguments.themeRes;
        if (arguments.useCustomTheme) {
            setStyle(STYLE_NO_FRAME, arguments.themeRes);
        }

        setTheme(arguments.themeRes);

        setWrapContent(false);
        setCancelable(true);

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCancelable(true);
        // Back dismisses only when dismissOnBack is set; returning false otherwise leaves the key
        // to the dialog's own handling.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && arguments.dismissOnBack) {
                dismiss();
                return true;
            }
            return false;
        });
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getChangeListener() != null) {
            // Height -1 tells the listener the view is gone, after which the current state is
            // stored for the next instance.
            getChangeListener().onKeyboardChange(new KeyboardState(-1, currentState, previousState != currentState));
        }
        savedState = this.currentState;
    }

    public int getContentHeight() {
        return getFocusView().getHeight();
    }

    @Override
    public void onPause() {
        if (getDialog() != null && getDialog().getWindow() != null) {
            KeyboardUtils.hideKeyboard(getDialog().getWindow().getCurrentFocus());
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus and keyboard are requested on every resume, pairing with the hide in onPause.
        focusRequested = true;
        getFocusView().requestFocus();
        KeyboardUtils.showKeyboard(getFocusView(), true);
    }

    public abstract View getFocusView();

    /**
     * Y of the content layout relative to its parent, truncated to whole pixels.
     */
    public int getContentY() {
        return (int) contentLayout.getY();
    }

    public KeyboardListener getChangeListener() {
        return changeListener;
    }

    public void setChangeListener(KeyboardListener changeListener) {
        this.changeListener = changeListener;
    }
}
