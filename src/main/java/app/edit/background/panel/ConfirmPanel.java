/*
 * Confirms the background edit: tapping the confirm button commits the current model through the
 * adapter, then dismisses the background editor.
 */
package app.edit.background.panel;

import android.widget.ImageView;

import com.dalrario.kwik.edit.R;

import app.edit.background.context.BackgroundEditContext;
import app.edit.background.model.BackgroundConfig;
import app.ui.drawable.DrawableFactory;

public class ConfirmPanel extends BackgroundPanel {
    public ImageView confirmView;

    @Override
    public void initViews() {
        super.initViews();
        confirmView = findViewById(R.id.confirm_view);
    }

    @Override
    public void bindData(BackgroundConfig config, BackgroundEditContext context) {
        super.bindData(config, context);
        confirmView.setImageDrawable(DrawableFactory
                .createProgressRingDrawableBasic(R.drawable.ic_edit_confirm));
        confirmView.setOnClickListener(v -> {
            // The other panels only call preview, but this one commits the model. CancelPanel
            // instead previews its saved clone.
            getCallerContext().adapter.commit(getModel());
            getCallerContext().background.dismiss();
        });
    }
}
