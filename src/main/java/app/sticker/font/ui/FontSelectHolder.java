/*
 * Handles selection in the font list. A click on an unselected row clears every other selected
 * item and marks this one selected. It then either applies an available font at once or starts its
 * download. After a download, FontDownloadListener completes the selection, because the item's
 * flag is already set.
 */
package app.sticker.font.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.dalrario.kwik.sticker.R;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder.HolderState;
import app.sticker.font.model.FontItem;
import app.text.edit.font.FontListAdapter;
import app.text.edit.font.FontPickerFragment;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;
import com.dalrario.kwik.sticker.DownloadManager;
import sticker.font.util.FontFileUtils;

public class FontSelectHolder extends BaseViewHolder<FontItem> {

    /**
     * Inset of the selection background: 4 dp converted to pixels once, when the class loads.
     */
    public static final int padding = DensityUtils.dpToPx(4.0F);

    @Override
    public void bind(FontItem item, HolderState helper) {
        super.bind(item, helper);
        updateBackground(item.selected);
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFontClick();
            }
        });
    }

    public void onFontClick() {
        final FontItem item = getHelper();
        if (item.selected) {
            return;
        }
        clearSelection();
        if (FontFileUtils.isSystemUri(item.font.mUri)
                || FontFileUtils.getCacheFile(item.font.mUri).exists()) {
            updateBackground(true);
            ((FontPickerFragment) getState().getPresenter()).notifyFontSelected(item.font);
        } else {
            DownloadManager.getInstance().startDownload(item.font.mUri);
        }
    }

    /**
     * Walks every adapter item, unsetting and refreshing only the selected ones so the previous
     * choice repaints as unselected. The clicked item is flagged afterwards without a refresh,
     * which is why onFontClick repaints its background itself.
     */
    public final void clearSelection() {
        FontListAdapter adapter = (FontListAdapter) ((FontPickerFragment) getState()
                .getPresenter())
                .getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            FontItem item = adapter.getItem(i);
            if (item.selected) {
                item.selected = false;
                adapter.notifyItemChanged(i);
            }
        }
        FontItem item = getHelper();
        item.selected = true;
    }

    public final void updateBackground(boolean selected) {
        // Selected rows get the color_ff6000 resource and others color_ffffff_alpha_12, drawn as
        // an arc drawable inset by padding.
        Drawable drawable = DrawableFactory.createArcDrawableBasic(selected ? R.color.color_ff6000 : R.color.color_ffffff_alpha_12, padding);
        getView().setBackground(drawable);
    }
}
