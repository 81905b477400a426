/*
 * Restores the background settings held when the panel was bound and closes the editor without
 * committing.
 */
package app.edit.background.panel;

import android.widget.ImageView;

import com.dalrario.kwik.edit.R;

import app.edit.background.context.BackgroundEditContext;
import app.edit.background.model.BackgroundConfig;
import app.ui.drawable.DrawableFactory;

public class CancelPanel extends BackgroundPanel {
    public BackgroundConfig originalState;

    public ImageView cancelView;

    @Override
    public void initViews() {
        super.initViews();
        cancelView = findViewById(R.id.cancel_view);
    }

    @Override
    public void bindData(BackgroundConfig config, BackgroundEditContext context) {
        super.bindData(config, context);
        // Snapshot taken at bind time. Cancel previews this clone rather than the live model, so
        // later edits are not what is shown on exit.
        originalState = config.clone();
        cancelView.setImageDrawable(DrawableFactory
                .createProgressRingDrawableBasic(R.drawable.ic_edit_close));
        cancelView.setOnClickListener(v -> {
            getCallerContext().adapter.preview(originalState);
            getCallerContext().background.dismiss();
        });
    }
}
