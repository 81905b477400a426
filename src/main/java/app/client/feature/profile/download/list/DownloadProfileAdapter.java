/*
 * Adapts a list of DownloadListItem entries to a RecyclerView with two view types taken from each
 * item's type field: type 1 gets a bare TextView bound by DownloadTitleHolder, and type 2 inflates
 * the download layout bound by DownloadItemBinders. createItemView and createPresenter must agree
 * on these type codes, because each view is paired with the presenter made for the same type.
 */
package app.client.feature.profile.download.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrario.kwik.profile.R;

import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.download.status.DownloadItemBinders;
import app.download.status.DownloadTitleHolder;
import app.download.list.DownloadListItem;
import app.util.ViewUtils;

public class DownloadProfileAdapter extends ItemAdapter<DownloadListItem> {
    public DownloadProfileAdapter() {
        // Stable ids come from getItemId, which uses the item's hashCode, so an id stays the same
        // only while that hashCode does.
        this.setHasStableIds(true);
    }

    @Override
    public View createItemView(ViewGroup parent, int type) {
        switch (type) {
            case 1: // header
                return new TextView(parent.getContext());
            case 2: // downloaded item
                return ViewUtils.inflate(parent, R.layout.list_item_download_profile);
            default:
                return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return ((DownloadListItem) this.getItems2().get(position)).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        return ((DownloadListItem) this.getItems2().get(position)).type;
    }

    @Override
    public BaseViewHolder createPresenter(int type) {
        switch (type) {
            case 1: // header
                return new DownloadTitleHolder();
            case 2: // downloaded item
                return new DownloadItemBinders();
            default:
                return null;
        }
    }
}
