/*
 * Lets the user choose a background color. Tapping the color button builds a BackgroundColorView
 * once, reselects the model's color, and posts IntValue(1) so ColorTabSelectSubscriber marks this
 * tab selected. Each color change writes into the model and previews through the adapter; nothing
 * is committed here.
 */
package app.edit.background.panel;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalrario.kwik.edit.R;

import app.edit.background.context.BackgroundEditContext;
import app.edit.background.model.BackgroundConfig;
import app.edit.background.resource.BackgroundResources;
import app.edit.background.ui.BackgroundColorView;
import app.edit.background.value.IntValue;
import app.ui.drawable.DrawableFactory;

public final class ColorPanel extends BackgroundPanel {
    public ImageView colorView;
    public BackgroundColorView colorSelector;

    @Override
    public void initViews() {
        super.initViews();
        colorView = findViewById(R.id.color_view);
    }

    public void showColorSelector() {
        // Colors, first-frame path and layout params are set only when the selector is first
        // created; later shows reuse it with those values.
        if (colorSelector == null) {
            colorSelector = new BackgroundColorView(getCallerContext().activity);
            colorSelector.setColors(BackgroundResources.colorOptions);
            colorSelector.setFirstFramePath(getModel().mFirstFramePath);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            colorSelector.setLayoutParams(params);
        }
        // Selection and listener are reapplied on every show so the view reflects the model's
        // current color.
        colorSelector.setSelectedColor(getModel().mColor);
        colorSelector.setOnColorChangedListener(color -> {
            getModel().mColor = color;
            getCallerContext().adapter.preview(getModel());
        });
        showContent(colorSelector);
    }

    @Override
    public void bindData(BackgroundConfig config, BackgroundEditContext context) {
        super.bindData(config, context);
        colorView.setImageDrawable(DrawableFactory.createCircleProgressDrawable(
                R.drawable.ic_produce_video_background_color,
                R.color.color_ffffff, R.color.color_ff6000, false, true));
        colorView.setOnClickListener(v -> {
            showColorSelector();
            getCallerContext().pickerItems.post(new IntValue(1));
        });
        // The subscriber is registered on each bind, tying color tab highlighting to the shared
        // pickerItems events.
        getCallerContext().pickerItems.register(new ColorTabSelectSubscriber(this));
    }
}
