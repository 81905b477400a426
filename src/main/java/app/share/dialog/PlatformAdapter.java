/*
 * Binds one page's slice of share platforms into grid cells: each cell shows the item's icon and
 * name, and a tap reports the item and its position to the owning dialog's listener, then
 * dismisses the dialog. PlatformPagerAdapter creates one instance per page and fills it before
 * attaching it to that page's RecyclerView.
 */
package app.share.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ViewUtils;
import com.dalrario.kwik.share.R;
import com.dalrario.kwik.share.model.SharePlatformItem;

import java.util.ArrayList;
import java.util.List;

public class PlatformAdapter extends RecyclerView.Adapter<PlatformAdapter.PlatformViewHolder> {

    /**
     * setItems copies entries into this list, so later changes to the caller's list do not show
     * here.
     */
    public List<SharePlatformItem> items = new ArrayList<>();

    public final SharePlatformDialog dialog;

    public PlatformAdapter(SharePlatformDialog owner) {
        this.dialog = owner;
    }

    @Override
    public void onBindViewHolder(final PlatformViewHolder holder, int position) {
        final SharePlatformItem item = items.get(position);
        holder.icon.setImageResource(item.iconRes);
        holder.title.setText(item.name);
        // The position is within this page, not the full platform list: the first item on the
        // second page reports 0. A listener must be set on the dialog before any tap, since
        // getListener is called without a null check.
        holder.itemView.setOnClickListener(view -> {
            dialog.getListener().onPlatformSelected(item, position);
            dialog.dismiss();
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public PlatformViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View container_view = ViewUtils.inflate(parent, R.layout.share_recycler_item);
        return new PlatformViewHolder(container_view);
    }

    /**
     * No change notification is sent, so new items show only if this runs before the adapter is
     * attached or another refresh follows.
     */
    public void setItems(List<SharePlatformItem> newPlatformItems) {
        items.clear();
        items.addAll(newPlatformItems);
    }

    static class PlatformViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView title;

        public PlatformViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.share_icon_view);
            title = itemView.findViewById(R.id.share_title_view);
        }
    }
}
