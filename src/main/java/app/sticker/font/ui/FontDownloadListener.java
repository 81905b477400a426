/*
 * Relays DownloadManager callbacks to one DownloadProgressHolder, acting only while the holder's
 * bound font is selected. Progress shows and fills the bar, an error hides it, and success rebinds
 * the row and hands the font to the FontPickerFragment presenter.
 */
package app.sticker.font.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.card.base.PresenterViewHolder.HolderState;
import app.sticker.font.model.FontItem;
import app.text.edit.font.FontPickerFragment;
import com.dalrario.kwik.sticker.DownloadManager;

public class FontDownloadListener implements DownloadManager.DownloadListener {

    public final DownloadProgressHolder holder;

    public FontDownloadListener(DownloadProgressHolder holder) {
        this.holder = holder;
    }

    @Override
    public String getUrl() {
        final FontItem item = (FontItem) DownloadProgressHolder.getDownloadItem(holder);
        // A holder with no bound item reports a null URL.
        return item == null ? null : item.font.mUri;
    }

    @Override
    public void onSuccess() {
        // The adapter is looked up before the item check, so the holder state must already hold a
        // recycler view with an adapter.
        final RecyclerView.Adapter adapter = ((HolderState) DownloadProgressHolder.getLoadedItem(holder))
                .getRecyclerView()
                .getAdapter();
        final FontItem item = (FontItem) DownloadProgressHolder.getSelectedItem(holder);
        // A row deselected while its font downloads gets neither a refresh nor a selection
        // callback.
        if (item == null || !item.selected) {
            return;
        }
        // refresh this item
        adapter.notifyItemChanged(holder.getPosition());
        // notify font selected
        ((FontPickerFragment) ((HolderState) DownloadProgressHolder.getRecycledItem(holder))
                .getPresenter())
                .notifyFontSelected(item.font);
    }

    @Override
    public void onError() {
        FontItem item = (FontItem) DownloadProgressHolder.getLoadingItem(holder);
        if (item != null && item.selected) {
            holder.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onProgress(float progress) {
        FontItem item = (FontItem) DownloadProgressHolder.getProgressItem(holder);
        if (item != null && item.selected) {
            holder.progressBar.setVisibility(View.VISIBLE);
            // Progress is scaled by the bar maximum: with max 100 and progress 0.42 the bar shows
            // 42.
            holder.progressBar.setProgress((int) (holder.progressBar.getMax() * progress));
        }
    }
}
