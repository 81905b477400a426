/*
 * Shows the add-text button; a click posts a StickerLabel with no sticker and the label "text" on
 * the sheet's bus. TextStickerFragment handles that label by opening the text editor with a null
 * sticker, so the saved result is added as a new sticker.
 */
package app.sticker.edit2;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dalrario.kwik.sticker.R;

import app.sticker.event.StickerLabel;
import app.sticker.state2.StickerEditState;
import app.ui.drawable.DrawableFactory;

public class TextAddFragment extends BaseStickerFragment {

    public ImageView addButton;

    @Override
    public void onViewsBound() {
        super.onViewsBound();
        addButton = (ImageView) findView(R.id.text_add_view);
    }

    @Override
    public void onDataBound(StickerEditState state, StickerFragmentContext context) {
        super.onDataBound(state, context);

        Drawable drawable = DrawableFactory.createProgressRingDrawable(
                R.drawable.ic_edit_text_add_normal, R.color.color_6b85df, 0, false);

        addButton.setImageDrawable(drawable);
        addButton.setOnClickListener(v -> onAddClick());
    }

    public final void addTextSticker() {
        getHost().eventBus.post(new StickerLabel(null, "text"));
    }

    public void onAddClick() {
        addTextSticker();
    }
}
