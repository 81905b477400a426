/*
 * Stops touches at the content layout by attaching a listener that consumes every touch event once
 * data is bound.
 */
package app.edit.background.panel;

import android.widget.FrameLayout;

import com.dalrario.kwik.edit.R;

import app.edit.background.context.BackgroundEditContext;
import app.edit.background.model.BackgroundConfig;

public class TouchBlockPanel extends BackgroundPanel {
    public FrameLayout contentLayout;

    @Override
    public void initViews() {
        super.initViews();
        contentLayout = findViewById(R.id.content_layout);
    }

    @Override
    public void bindData(BackgroundConfig config, BackgroundEditContext context) {
        super.bindData(config, context);
        contentLayout.setOnTouchListener((v, event) -> true);
    }
}
