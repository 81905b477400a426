/*
 * Lets the user pick the canvas ratio for the background. The picker is built once, lazily, and
 * placed in the shared content area. Each choice updates the model, previews it through the
 * fragment's listener and posts a Placeholder on the picker bus. Binding selects the ratio button
 * and shows the picker at once, so it is the first content seen.
 */
package app.edit.background.panel;

import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalrario.kwik.edit.R;
import com.dalrario.kwik.edit.video.background.resource.model.VideoBackgroundColorResource;

import app.edit.background.context.BackgroundEditContext;
import app.edit.background.model.BackgroundConfig;
import app.edit.background.resource.BackgroundResources;
import app.edit.background.resource.item.TransformInfo;
import app.edit.background.ui.RatioSelectorView;
import app.edit.background.value.IntValue;
import app.edit.background.value.Placeholder;
import app.ui.drawable.DrawableFactory;

public final class RatioPanel extends BackgroundPanel {
    public ImageView ratioView;
    public RatioSelectorView ratioPicker;

    @Override
    public void onCreateViews() {
        super.onCreateViews();
        this.ratioView = (ImageView) findView(R.id.ratio_view);
    }

    public void showRatioPicker() {
        if (this.ratioPicker == null) {
            this.ratioPicker = new RatioSelectorView(this.getOwner().activity);
            this.ratioPicker.setRatios(
                BackgroundResources.defaultRatio, BackgroundResources.ratioOptions);
            // Set only when the picker is first built; later calls reuse it without re-reading the
            // model.
            this.ratioPicker.setSelectedRatio(this.getModel().mRatio);

            this.ratioPicker.setOnRatioChangedListener(ratio -> {
                this.getModel().mRatio = ratio;

                if (ratio != null) {
                    // A chosen ratio needs a color, so a default color resource fills a missing
                    // one; a null ratio leaves the color as it is.
                    if (this.getModel().mColor == null) {
                        this.getModel().mColor =
                            new VideoBackgroundColorResource(2);
                    }
                }

                // Every ratio change clears the alignment and resets the transform, so an earlier
                // scale is dropped.
                this.getModel().mAlign = null;
                this.getModel().mTransform = new TransformInfo();

                this.getOwner().adapter.preview(
                    this.getModel());
                
                this.getOwner().pickerItems.post(new Placeholder());
            });

            FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;

            this.ratioPicker.setLayoutParams(layoutParams);
        }

        this.showContent(this.ratioPicker);
    }

    @Override
    public void bindPanel(final BackgroundConfig current, final BackgroundEditContext host) {
        super.bindPanel(current, host);

        this.ratioView.setImageDrawable(
            DrawableFactory.createCircleProgressDrawable(
                R.drawable.ic_produce_video_canvas_shadow, R.color.color_ffffff, R.color.color_ff6000, false, true));

        this.ratioView.setOnClickListener(view -> {
            this.showRatioPicker();

            // Tells subscribers which button is active; RatioEventSubscriber selects this button
            // for value 0.
            this.getOwner().pickerItems.post(new IntValue(0));
        });

        this.getOwner().pickerItems.register(new RatioEventSubscriber(this));
        this.ratioView.setSelected(true);

        this.showRatioPicker();
    }
}
