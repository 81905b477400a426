/*
 * Bottom sheet for choosing a per-slide duration with a seek bar, reporting the choice through a
 * DurationListener. The caller should call setRangeMode, setOriginalDuration and setListener
 * before onContentReady, because that method uses the bounds and the original value to place the
 * bar. DurationSeekListener shows values while dragging and commits a one-decimal value on release
 * through setDuration, which notifies the listener only when the value changes. Confirm reports
 * the committed duration, while the cancel button and sheet cancellation both report the original
 * and current durations.
 */
package app.edit.duration.ui;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrario.kwik.edit.R;
import com.dalrario.widget.KwaiSeekBar;

import app.sheet.BottomSheetFragment;
import app.common.ResourceUtils;
import app.ui.drawable.DrawableFactory;
import app.util.NumberUtils;

public final class DurationFragment extends BottomSheetFragment {

    public TextView averageSlideText;
    public ImageView confirmView;
    public ImageView cancelView;
    public KwaiSeekBar seekBar;
    public DurationListener listener;
    public View topLayout;
    /**
     * One or less selects the 10 to 17 range; any other value selects 1 to 4.
     */
    public int rangeMode;

    /**
     * Kept unchanged after setup so onClose can report it next to the current value.
     */
    public float originalDuration;
    public float duration;
    /**
     * These defaults equal the bounds setRangeMode picks for modes above one.
     */
    public float maxSlide = 4.0f;
    public float minSlide = 1.0f;

    @Override
    public boolean shouldRestore() {
        return false;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.video_edit_duration_fragment, container, false);
    }

    @Override
    public void onContentReady(View view) {
        bindViews(view);

        // Consume all touches on the content view
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        addCancelListener((BottomSheetFragment.CancelListener) sheet -> {
            if (listener != null) {
                listener.onClose(originalDuration, duration);
            }
        });

        addShowListener((BottomSheetFragment.ShowListener) sheet -> {
            topLayout.setAlpha(0.0f);
            topLayout.animate().alpha(1.0f).setDuration(300L).setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator()).start();
        });

        addHideListener((BottomSheetFragment.HideListener) sheet -> topLayout.animate().alpha(0.0f).setDuration(300L).setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator()).start());

        confirmView.setImageDrawable(DrawableFactory.createProgressRingDrawableBasic(R.drawable.ic_edit_confirm));
        confirmView.setOnClickListener(v -> {
            // The sheet is dismissed before the listener hears the result.
            dismiss();
            if (listener != null) {
                listener.onConfirm(duration);
            }
        });

        cancelView.setImageDrawable(DrawableFactory.createProgressRingDrawableBasic(R.drawable.ic_edit_close));
        cancelView.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                   listener.onClose(originalDuration, duration);
                }
            });

        seekBar.setProgress(toProgress(originalDuration));
        seekBar.setOnSeekBarChangeListener(new DurationSeekListener(this));
        seekBar.setProgressTextFormatter(progress -> String.valueOf(NumberUtils.round(toDuration(progress), 1)));

        // The duration field starts at zero, so for any nonzero original this sends one
        // onDurationChanged before the user touches the bar.
        setDuration(originalDuration);

        showDuration(originalDuration);
    }

    @Override
    public View getSheetView() {
        // Returns null until the content view exists.
        if (getView() == null) {
            return null;
        }

        return getView().findViewById(R.id.bottom_layout);
    }

    /**
     * Linear map from progress to duration; with range 1 to 4 and a max of 100, progress 50 gives
     * 1 + 3 * 50 / 100 = 2.5.
     */
    public float toDuration(int progress) {
        return minSlide + (maxSlide - minSlide) * progress / seekBar.getMax();
    }

    public void setRangeMode(int rangeMode) {
        this.rangeMode = rangeMode;
        // Both bounds are set together so toDuration and toProgress always share one range.
        minSlide = this.rangeMode <= 1 ? 10.0f : 1.0f;
        maxSlide = this.rangeMode <= 1 ? 17.0f : 4.0f;
    }

    /**
     * Inverse of toDuration, rounded up; with range 1 to 4 and a max of 100, 2.5 gives exactly 50,
     * while 2.33 gives 44.33, which becomes 45. A duration outside the range gives a progress
     * below zero or above max.
     */
    public int toProgress(float duration) {
        return (int) Math.ceil((duration - minSlide) / (maxSlide - minSlide) * seekBar.getMax());
    }

    public void setOriginalDuration(float originalDuration) {
        this.originalDuration = originalDuration;
    }

    public void setListener(DurationListener listener) {
        this.listener = listener;
    }


    public void showDuration(float duration) {
        averageSlideText.setText(ResourceUtils.getFormattedString(R.string.set_average_slide_xxs, String.valueOf(NumberUtils.round(duration, 1))));
    }

    public final void bindViews(View view) {
        averageSlideText = (TextView) view.findViewById(R.id.average_slide_time);
        confirmView = (ImageView) view.findViewById(R.id.confirm_view);
        cancelView = (ImageView) view.findViewById(R.id.cancel_view);
        seekBar = (KwaiSeekBar) view.findViewById(R.id.duration_seek_bar);
        topLayout = view.findViewById(R.id.top_layout);
    }

    /**
     * An exact float match skips the update, so the listener is not told again about the same
     * value.
     */
    public void setDuration(float duration) {
        if (duration == this.duration) {
            return;
        }

        this.duration = duration;

        if (listener != null) {
            listener.onDurationChanged(this.duration);
        }
    }

    public interface DurationListener {
        void onDurationChanged(float duration);

        void onConfirm(float duration);

        void onClose(float originalDuration, float currentDuration);

    }
}
