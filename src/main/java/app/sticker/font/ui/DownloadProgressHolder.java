/*
 * Drives a font row's download progress bar. Each holder registers one FontDownloadListener with
 * the DownloadManager singleton on its first bind and removes it in onDestroy. The listener reads
 * the holder's current item and state back through the static accessors, so it follows whatever
 * item the holder is bound to at the time of each callback.
 */
package app.sticker.font.ui;

import android.view.View;
import android.widget.ProgressBar;

import com.dalrario.kwik.sticker.R;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder.HolderState;
import app.sticker.font.model.FontItem;
import com.dalrario.kwik.sticker.DownloadManager;
import sticker.font.util.FontFileUtils;
import ui.progress.DeterminateDrawable;

public class DownloadProgressHolder extends BaseViewHolder<FontItem> {

    public ProgressBar progressBar;
    public DownloadManager.DownloadListener downloadListener = new FontDownloadListener(this);

    /**
     * Accessors that call getState return the holder state, which callers cast to HolderState;
     * those that call getHelper return the bound item, which callers cast to FontItem.
     */
    public static Object getLoadedItem(DownloadProgressHolder holder) {
        return holder.getState();
    }

    public static Object getSelectedItem(DownloadProgressHolder holder) {
        return holder.getHelper();
    }

    public static Object getRecycledItem(DownloadProgressHolder holder) {
        return holder.getState();
    }

    public static Object getLoadingItem(DownloadProgressHolder holder) {
        return holder.getHelper();
    }

    public static Object getProgressItem(DownloadProgressHolder holder) {
        return holder.getHelper();
    }

    public static Object getDownloadItem(DownloadProgressHolder holder) {
        return holder.getHelper();
    }

    @Override
    public void onInit() {
        super.onInit();
        progressBar = (ProgressBar) findViewById(R.id.loading);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DownloadManager.getInstance().removeListener(downloadListener);
    }

    @Override
    public void bind(FontItem item, HolderState helper) {
        super.bind(item, helper);
        // Registering only before the first bind keeps a recycled holder from adding its listener
        // a second time.
        if (!isBound()) {
            DownloadManager.getInstance().addListener(downloadListener);
            progressBar.setProgressDrawable(new DeterminateDrawable());
        }
        // The bar is hidden here for unselected rows and for selected fonts already available;
        // otherwise its visibility is left to onProgress and onError.
        if (item.selected) {
            if (FontFileUtils.isSystemUri(item.font.mUri)) {
                progressBar.setVisibility(View.GONE);
            } else if (FontFileUtils.getCacheFile(item.font.mUri).exists()) {
                progressBar.setVisibility(View.GONE);
            }
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }
}
