/*
 * Discards the mosaic edit from either the close button or the header's back press. Both go
 * through cancel, which closes the timeline sheet and then hands mosaicActions to the editor's
 * onCancel.
 */
package app.mosaic.edit.timeline;

import android.widget.ImageView;

import com.dalrario.kwik.edit.R;

import app.ui.drawable.DrawableFactory;
import app.activity.BackPressCallback;
import f.j.d.k.b.e.a.bundle.MosaicBundle;
import f.j.d.k.b.e.a.state.MosaicState;

public final class CancelPresenter extends TimelinePresenter {

    /**
     * Kept in a field so onUnbind removes the same instance that onBind registered; it cancels and
     * then returns true.
     */
    public final BackPressCallback backListener = () -> {
        cancel();
        return true;
    };

    public ImageView cancelView;

    @Override
    public void bindViews() {
        super.bindViews();
        cancelView = findViewById(R.id.cancel_view);
    }

    @Override
    public void onUnbind() {
        super.onUnbind();

        getBundle().header.removeBackPressCallback(backListener);
    }

    public void cancel() {
        getBundle().timeline.dismiss();
        getBundle().editor.onCancel(getModel().mosaicActions);
    }

    @Override
    public void onBind(MosaicState model, MosaicBundle bundle) {
        super.onBind(model, bundle);

        cancelView.setImageDrawable(DrawableFactory.createProgressRingDrawableBasic(R.drawable.ic_edit_close));
        cancelView.setOnClickListener(v -> cancel());
        getBundle().header.addBackPressCallback(backListener);
    }

}
