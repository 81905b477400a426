/*
 * Wires the close icon: onDataBound sets a ring drawable built from the close icon, and a click
 * dismisses the host sheet through onCloseClick.
 */
package app.sticker.edit2;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dalrario.kwik.sticker.R;

import app.sticker.state2.StickerEditState;
import app.ui.drawable.DrawableFactory;

public class CloseButtonFragment extends BaseStickerFragment {

    public ImageView closeButton;

    @Override
    public void onViewsBound() {
        super.onViewsBound();
        closeButton = (ImageView) findView(R.id.close_view);
    }

    /**
     * Dismisses the sheet stored in the shared context, which StickerTimeAxisFragment sets to
     * itself.
     */
    public void onCloseClick() {
        getHost().fragment.dismiss();
    }

    @Override
    public void onDataBound(StickerEditState state, StickerFragmentContext context) {
        super.onDataBound(state, context);

        Drawable drawable = DrawableFactory.createProgressRingDrawableBasic(R.drawable.ic_edit_close);
        closeButton.setImageDrawable(drawable);
        closeButton.setOnClickListener(v -> onCloseClick());
    }
}
