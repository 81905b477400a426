/*
 * Edits the background's zoom with a seek bar whose progress maps piecewise to a scale factor,
 * with the middle meaning 1x. The seek bar layout is inflated once and reused. Each showing
 * resyncs its position from the model's mScaleX before reattaching ScaleSeekListener, which writes
 * changes back.
 */
package app.edit.background.panel;

import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.dalrario.kwik.edit.R;

import app.edit.background.context.BackgroundEditContext;
import app.edit.background.model.BackgroundConfig;
import app.edit.background.value.IntValue;
import app.editor.media.player.EditorProjectUtils;
import app.ui.drawable.DrawableFactory;
import app.util.ViewUtils;

public final class ScalePanel extends BackgroundPanel {

    public ImageView scaleView;
    public FrameLayout scaleContainer;

    @Override
    public void onCreateViews() {
        super.onCreateViews();
        this.scaleView = (ImageView) findView(R.id.scale_view);
    }

    public void showScalePicker() {
        if (this.scaleContainer == null) {
            this.scaleContainer = (FrameLayout)ViewUtils.inflate(
                new FrameLayout(this.getOwner().activity),
                R.layout.video_edit_background_scale_layout);

            FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;

            this.scaleContainer.setLayoutParams(layoutParams);
        }


        final SeekBar scaleSeekBar = this.scaleContainer.findViewById(R.id.scale_seek_bar);

        // Detaching first keeps setProgress from firing the listener, which would preview and post
        // an event for an unchanged value.
        scaleSeekBar.setOnSeekBarChangeListener(null);
        scaleSeekBar.setProgress(
            this.scaleToProgress(this.getModel().mTransform.mScaleX, scaleSeekBar.getMax()));
        scaleSeekBar.setOnSeekBarChangeListener(new ScaleSeekListener(this));

        this.showContent(this.scaleContainer);
    }

    @Override
    public void bindPanel(final BackgroundConfig current, final BackgroundEditContext host) {
        super.bindPanel(current, host);
        this.scaleView.setImageDrawable(
            DrawableFactory.createCircleProgressDrawable(
                R.drawable.ic_produce_video_background_zoom, R.color.color_ffffff, R.color.color_ff6000, false, true));

        this.scaleView.setOnClickListener(view -> {
            this.showScalePicker();

            this.getOwner().pickerItems.post(new IntValue(3));
        });

        this.getOwner().pickerItems.register(new ScaleEventSubscriber(this));
    }

    // The lower half of the bar covers 0.5x..1x, the upper half 1x..5x.
    public double progressToScale(final int progress, final int max) {
        double ratio;

        // Worked example with max 100, so middle 50: progress 75 gives 1 + 4 * 25/50 = 3.0, and
        // progress 25 gives 1 - 0.5 * 25/50 = 0.75. The ends 0 and 100 give 0.5 and 5.0, and
        // ratioToPercent then converts the factor.
        int middle = max / 2;

        if (progress > middle) {
            ratio = 1.0 + 4.0 * ((progress - middle) / (double) middle);
        } else {
            ratio = 1.0 - 0.5 * ((middle - progress) / (double) middle);
        }

        ratio = EditorProjectUtils.ratioToPercent(ratio);

        return ratio;
    }

    // Inverse of progressToScale.
    public int scaleToProgress(final double percent, final int max) {
        // Reverse of the example above with max 100: a factor of 3.0 gives 50 + 2/4 * 50 = 75, and
        // 0.75 gives 50 - 0.25/0.5 * 50 = 25. The int cast truncates, so 1.01 gives 50.
        double ratio = EditorProjectUtils.percentToRatio(percent);

        int middle = max / 2;

        int progress;
        if (ratio > 1.0) {
            progress = (int)(middle + (ratio - 1.0) / 4.0 * middle);
        } else {
            progress = (int)(middle - (1.0 - ratio) / 0.5 * middle);
        }

        return progress;
    }
}
