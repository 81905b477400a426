/*
 * Lists FriendInfo entries using one layout for every row, ignoring viewType, and binds each row
 * through a single PlatformViewHolder presenter added under id 0.
 */
package app.friends.recommend.platform;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.R;

import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.feed.model.FriendInfo;
import app.util.ViewUtils;

public class PlatformAdapter extends ItemAdapter<FriendInfo> {
    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        View view = ViewUtils.inflate(parent, R.layout.platform_layout);
        return view;
    }

    @Override
    public BaseViewHolder<FriendInfo> createPresenter(int viewType) {
        BaseViewHolder baseViewHolder = new BaseViewHolder<>();
        baseViewHolder.add(0, new PlatformViewHolder());
        return baseViewHolder;
    }
}
