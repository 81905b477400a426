/*
 * Maps each FeedItem's integer type to a layout and a view holder for the friends-status list.
 * getItemViewType reads the item's type, and the list hands that same value to createItemView and
 * createPresenter, so the two switches must agree case by case. Types 0 and 1 share a layout but
 * get different holders, while types 1 and 2 share a holder class with different layouts. Type 5
 * and any other value not listed fall to the default grid row, which is the only holder given the
 * callback.
 */
package app.friendstatus.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.status.R;

import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.feed.model2.FeedGroup;
import app.feed.model2.FeedItem;
import app.feed.status.BackupPresenter;
import app.feed.status.DateLabelPresenter;
import app.feed.status.SetupGuidePresenter;
import app.feed.status.StatusBackupFragment;
import app.feed.status.StatusGridItem;
import app.feed.status.TipsPanelPresenter;
import app.util.ViewUtils;

public class FriendsStatusAdapter extends ItemAdapter<FeedItem> {
    /**
     * Passed only to StatusGridItem holders, which cover the default view types.
     */
    public final FeedGroup callback;

    public FriendsStatusAdapter(FeedGroup callback) {
        this.callback = callback;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        View view;
        // Type 5 has no case here, so it gets the row item layout, matching the StatusGridItem
        // that createPresenter builds for it.
        switch (viewType) {
            case 0:
                view = ViewUtils.inflate(parent, R.layout.friends_status_auto_backup_setting0);
                break;
            case 1:
                view = ViewUtils.inflate(parent, R.layout.friends_status_auto_backup_setting0);
                break;
            case 2:
                view = ViewUtils.inflate(parent, R.layout.friends_status_auto_backup_setting1);
                break;
            case 3:
                view = ViewUtils.inflate(parent, R.layout.friends_status_connect_whats_app0);
                break;
            case 4:
                view = ViewUtils.inflate(parent, R.layout.friends_status_connect_whats_app1);
                break;
            case 6:
                view = ViewUtils.inflate(parent, R.layout.friends_status_date);
                break;
            default:
                view = ViewUtils.inflate(parent, R.layout.friends_status_row_item);
                break;
        }
        return view;
    }

    @Override
    public BaseViewHolder<FeedItem> createPresenter(int viewType) {
        BaseViewHolder<FeedItem> holder;
        // Keep these cases in step with createItemView, because each holder binds to the layout
        // inflated for the same view type.
        switch (viewType) {
            case 0:
                holder = new StatusBackupFragment();
                break;
            case 1:
            case 2:
                holder = new BackupPresenter();
                break;
            case 3:
                holder = new SetupGuidePresenter();
                break;
            case 4:
                holder = new TipsPanelPresenter();
                break;
            case 6:
                holder = new DateLabelPresenter();
                break;
            default:
                holder = new StatusGridItem(callback);
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type field is the view type, so an item whose type has no case is shown
        // as a grid row.
        return getItem(position).type;
    }
}
