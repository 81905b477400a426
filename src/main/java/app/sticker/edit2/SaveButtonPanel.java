/*
 * The confirm button. A click logs the save with the host's enabled flag, clears selection on
 * every sticker in the StickerView and hands the list to the host listener if one is set. It then
 * empties the view's list and dismisses the host fragment.
 */
package app.sticker.edit2;

import android.widget.ImageView;

import com.dalrario.kwik.sticker.R;
import com.dalrario.kwik.sticker.StickerView;

import app.sticker.Sticker;
import f.j.d.ka.d.analytics.TimeAxisLogger;
import app.sticker.state2.StickerEditState;
import app.ui.drawable.DrawableFactory;

public class SaveButtonPanel extends BaseStickerFragment {
    public ImageView saveView;
    public StickerView stickerView;

    @Override
    public void bindViews() {
        super.bindViews();
        saveView = (ImageView) findView(R.id.save_view);
        stickerView = (StickerView) findView(R.id.sticker_view);
    }

    public void onSaveClick() {
        TimeAxisLogger.logTimeAxisSave(getHost().enabled);
        commitStickers();
    }

    /**
     * Selection is cleared first so the listener receives stickers without a highlight.
     */
    public final void commitStickers() {
        //clear selection
        for (Sticker sticker : stickerView.getStickers()) {
            sticker.setSelected(false);
        }
        if (getHost().listener != null) {
            getHost().listener.onStickersChanged(stickerView.getStickers());
        }
        // Runs after the listener call, so the listener has to read or copy the list before
        // returning; the list is emptied here.
        stickerView.getStickers().clear();
        getHost().fragment.dismiss();
    }

    @Override
    public void onBindData(StickerEditState data, StickerFragmentContext host) {
        super.onBindData(data, host);
        saveView.setImageDrawable(DrawableFactory.createProgressRingDrawableBasic(
                R.drawable.ic_edit_confirm));
        saveView.setOnClickListener(view -> onSaveClick());
    }
}
