/*
 * Wires the close button of the trim sheet, which leaves the screen through the activity's back
 * press and reports a trim cancel.
 */
package app.edit.trim.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dalrario.kwik.edit.R;

import app.ui.drawable.DrawableFactory;
import app.edit.duration.placeholder.EditReporter;
import app.edit.holder.EditHolder;
import app.edit.session.EditSessionState;
import app.clip.trim.ClipBasePresenter;

public final class LeftButtonPresenter extends ClipBasePresenter {
    public ImageView leftButton;

    @Override
    public void onCreate() {
        super.onCreate();

        leftButton = (ImageView) findViewById(R.id.left_btn);
    }

    @Override
    public void onBind(EditSessionState editSessionState, EditHolder editHolder) {
        super.onBind(editSessionState, editHolder);

        // The close drawable is set only when isBound() reports false, while the click handler is
        // reset on every bind.
        if (!isBound()) {
            Drawable closeDrawable = DrawableFactory.createProgressRingDrawableBasic(
                    R.drawable.ic_edit_close);
            leftButton.setImageDrawable(closeDrawable);
        }

        leftButton.setOnClickListener(view -> {
            // The back press runs before the cancel is reported.
            editHolder.activity.onBackPressed();
            EditReporter.reportClickTrimCancel();
        });
    }
}
