/*
 * Adapter for FriendInfo rows: every view type inflates the same platform row layout and is shown
 * by one PlatformListHolder.
 */
package app.platform.list;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.follow.R;

import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.feed.model.FriendInfo;
import app.util.ViewUtils;

public class PlatformListAdapter extends ItemAdapter<FriendInfo> {

    @Override
    public View createItemView(ViewGroup parent, int type) {
        return ViewUtils.inflate(parent, R.layout.platform_layout);
    }

    @Override
    public BaseViewHolder<FriendInfo> createPresenter(int type) {
        BaseViewHolder<FriendInfo> holder = new BaseViewHolder<>();
        // The single PlatformListHolder is added at index 0 and handles all binding for the row.
        holder.add(0, new PlatformListHolder());
        return holder;
    }
}
