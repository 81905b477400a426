/*
 * Makes the confirm button close the timeline sheet and pass undoActions, rather than the
 * mosaicActions used on cancel, to the editor's onConfirm.
 */
package app.mosaic.edit.timeline;

import android.widget.ImageView;

import com.dalrario.kwik.edit.R;

import app.ui.drawable.DrawableFactory;
import f.j.d.k.b.e.a.bundle.MosaicBundle;
import f.j.d.k.b.e.a.state.MosaicState;

public final class ConfirmPresenter extends TimelinePresenter {

    public ImageView confirmView;

    @Override
    public void bindViews() {
        super.bindViews();
        confirmView = findViewById(R.id.confirm_view);
    }

    @Override
    public void onBind(MosaicState model, MosaicBundle bundle) {
        super.onBind(model, bundle);
        confirmView.setImageDrawable(DrawableFactory.createProgressRingDrawableBasic(R.drawable.ic_edit_confirm));
        confirmView.setOnClickListener(v -> {
            getBundle().timeline.dismiss();
            // The editor may be absent; the sheet is dismissed either way, before the confirm
            // call.
            if (getBundle().editor != null) {
                getBundle().editor.onConfirm(getModel().undoActions);
            }
        });
    }

}
