/*
 * A header button that asks for the icon sticker picker: a click posts a StickerLabel with the
 * label "icon" on the host's event bus, and StickerPanel in this package listens for that label to
 * open its editor.
 */
package app.sticker.edit2;

import android.widget.ImageView;

import com.dalrario.kwik.sticker.R;

import app.sticker.event.StickerLabel;
import app.sticker.state2.StickerEditState;
import app.ui.drawable.DrawableFactory;

public class IconAddPanel extends BaseStickerFragment {
    public ImageView iconView;

    @Override
    public void bindViews() {
        super.bindViews();
        iconView = (ImageView) findView(R.id.icon_add_view);
    }

    /**
     * The label must match the string StickerPanel compares against, or the click does nothing
     * visible.
     */
    public final void requestIconPicker() {
        getHost().eventBus.post(new StickerLabel(null, "icon"));
    }

    public void onIconAddClick() {
        requestIconPicker();
    }

    @Override
    public void onBindData(StickerEditState data, StickerFragmentContext host) {
        super.onBindData(data, host);
        iconView.setImageDrawable(DrawableFactory.createProgressRingDrawable(
                R.drawable.ic_edit_sticker_add_normal, R.color.color_ff6000, 0, false));
        iconView.setOnClickListener(view -> onIconAddClick());
    }
}
