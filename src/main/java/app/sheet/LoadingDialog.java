/*
 * Shows a modal progress dialog whose content is built in onCreateView: a determinate bar when max
 * is above zero, otherwise a spinner, plus an optional message label and a close button. The
 * builder-style setters return the dialog and should run before it is shown, because onCreateView
 * reads max, progress, the message fields and the visibility flags only once. Later progress goes
 * through postProgress, which posts applyProgress through HandlerUtils. onStart styles the window
 * and posts showTask, onDestroyView removes that task, and dismissPending lets onStart repeat a
 * dismiss that ran before the fragment started.
 */
package app.sheet;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dalrario.kwik.R;

import app.ui.drawable.DrawableFactory;
import ui.progress.DeterminateDrawable;
import ui.progress.IndeterminateDrawable;
import app.util.DensityUtils;
import app.util.HandlerUtils;

import java.util.Random;

public class LoadingDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Eight dp converted to pixels once, when the class loads, and used for the window
     * background's rounded corners.
     */
    public static final int cornerRadius = DensityUtils.dpToPx(8.0f);
    public ProgressBar progressBar;
    public TextView labelView;
    public int max, progress;
    public CharSequence message;

    /**
     * Zero means no resource is set, so onCreateView falls back to the message text.
     */
    public int messageResId;

    /**
     * Set by dismiss and checked in onStart, so a dialog dismissed before it started is dismissed
     * again as soon as it starts; onDestroyView clears it.
     */
    public boolean dismissPending;
    /**
     * nextInt(24) yields 0 to 23, so the value lies between 0.66 and 0.89; for example, 10 gives
     * 76 / 100 = 0.76.
     */
    public float dimAmount = (new Random().nextInt(24) + 66) * 1.0f / 100.0f;
    public DialogInterface.OnCancelListener cancelListener;
    public DialogInterface.OnDismissListener dismissListener;
    public boolean cancelable = true;
    /**
     * Posted in onStart and removed in onDestroyView, so it is only queued while the view exists.
     */
    public Runnable showTask = new ProgressRunnable(this);
    public boolean closeVisible = true;
    public boolean progressVisible = true;
    public boolean showPercent;
    public ImageView closeView;

    public LoadingDialog() {
        setShowsDialog(true);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The flag is raised after super.dismiss, so an onStart that runs afterwards closes the
        // dialog instead of showing it.
        dismissPending = true;
    }

    /**
     * Only takes effect if called before onCreateView, which chooses the determinate layout when
     * max is above zero.
     */
    public LoadingDialog setProgressAndMax(int progress, int max) {
        this.progress = progress;
        this.max = max;
        return this;
    }

    public LoadingDialog setMessageResId(int resId) {
        // Clearing the text makes the resource win in onCreateView, which uses message only when
        // messageResId is 0.
        message = null;
        messageResId = resId;
        try {
            if (labelView != null) {
                labelView.setText(messageResId);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return this;
    }

    public void setProgress(int value) {
        postProgress(value, false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 1: dialog style without a title
        setStyle(STYLE_NO_TITLE, R.style.Theme_Dialog_Progress);
        // The style is set before the superclass builds the dialog, so the theme applies to the
        // new dialog.
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The cancel listener runs after the superclass handles the cancel, and only if one was
        // set.
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onClick(View v) {
        if (isDetached()) {
            return;
        }
        // Only the close icon cancels; clicks on any other view are ignored.
        boolean onCloseClick =
                v != null && v.getId() == R.id.close_iv;
        if (onCloseClick) {
            Dialog dialog = getDialog();
            if (dialog != null) {
                // Cancelling rather than dismissing also routes through onCancel, so
                // cancelListener is notified.
                dialog.cancel();
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }


    public LoadingDialog setProgressVisible(boolean progressVisible) {
        this.progressVisible = progressVisible;
        return this;
    }

    public LoadingDialog setShowPercent(boolean showPercent) {
        this.showPercent = showPercent;
        return this;
    }

    public LoadingDialog setCloseVisible(boolean visible) {
        closeVisible = visible;
        return this;
    }

    public LoadingDialog setUserCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the queued task stops it from running against a view that has been torn down.
        HandlerUtils.removeCallbacks(showTask);
        dismissPending = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A dismiss requested before this start is honoured here, and the window is never styled.
        if (dismissPending) {
            dismiss();
            return;
        }
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        if (dialog != null && null != window) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // The dim behind the dialog is turned off, so the rounded 87%-black background alone
            // sets the look.
            attributes.dimAmount = 0f;
            window.setAttributes(attributes);
            Drawable drawable = DrawableFactory.createRoundRectFromColorRes(
                    R.color.color_000000_alpha_87, cornerRadius);
            window.setBackgroundDrawable(drawable);
        }
        // The task is posted rather than run directly, so it runs after onStart returns.
        HandlerUtils.post(showTask);
    }

    public LoadingDialog setMessage(CharSequence value) {
        message = value;
        // Resetting the resource id makes the text take precedence in onCreateView.
        messageResId = 0;
        try {
            if (labelView != null) {
                labelView.setText(message);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return this;
    }

    public static boolean isCancelable(LoadingDialog instance) {
        return instance.cancelable;
    }

    public static int getMax(LoadingDialog loadingDialog) {
        return loadingDialog.max;
    }


    public void postProgress(final int value, final boolean animation) {
        // Does nothing before onCreateView has assigned the bar, and drops values below the bar's
        // current progress, so progress never moves backwards. For example, at 40, a call with 35
        // is ignored.
        if (progressBar == null || value < progressBar.getProgress()) {
            return;
        }
        // The lambda reads the max field when it runs, not when it is posted.
        HandlerUtils.post(() ->
                applyProgress(max, value, animation));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        if (max > 0) {
            view = inflater.inflate(R.layout.progress_dialog, container, false);
            progressBar = (ProgressBar) view.findViewById(R.id.progress);
            progressBar.setMax(max);
            progressBar.setProgress(progress);
            progressBar.setProgressDrawable(new DeterminateDrawable());
        } else {
            view = inflater.inflate(R.layout.loading_dialog, container, false);
            progressBar = (ProgressBar) view.findViewById(R.id.progress);
            progressBar.setIndeterminateDrawable(new IndeterminateDrawable());
        }
        progressBar.setVisibility(progressVisible ? View.VISIBLE : View.GONE);
        closeView = view.findViewById(R.id.close_iv);
        closeView.setImageDrawable(
                DrawableFactory.createCircleProgressDrawable(R.drawable.ic_common_close,
                        R.color.color_ffffff_alpha_50,
                        R.color.color_ffffff_alpha_38,
                        false, true));
        // Cancels through the dialog so onCancel fires; without a dialog it falls back to a plain
        // dismiss.
        closeView.setOnClickListener(v -> {
            Dialog dialog = getDialog();
            if (dialog != null) {
                dialog.cancel();
            } else {
                dismiss();
            }
        });
        if (!closeVisible) {
            // INVISIBLE rather than GONE keeps the icon's space in the layout.
            closeView.setVisibility(View.INVISIBLE);
        }
        labelView = (TextView) view.findViewById(R.id.label_view);
        if (messageResId == 0) {
            labelView.setText(message);
        } else {
            labelView.setText(messageResId);
        }
        // The label is hidden only when there is neither text nor a resource id; a resource id
        // with empty text keeps it visible.
        if (TextUtils.isEmpty(message) && messageResId == 0) {
            labelView.setVisibility(View.GONE);
        }
        return view;
    }

    public void applyProgress(int max, int progress, boolean animation) {
        if (progressBar == null) {
            return;
        }
        try {
            progressBar.setMax(max);
            // The animated setProgress overload exists only from API 24 (N); older releases jump
            // straight to the value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                progressBar.setProgress(progress, animation);
            } else {
                progressBar.setProgress(progress);
            }
            if (showPercent && max > 0 && labelView != null) {
                // Integer division truncates: 37 of 120 gives 3700 / 120 = 30, shown as "30%".
                labelView.setText(progress * 100 / max + "%");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        cancelListener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }
}
