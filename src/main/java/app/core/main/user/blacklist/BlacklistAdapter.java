/*
 * Adapter for the blacklist list: every row is inflated from the same block-user layout and driven
 * by one BlacklistItemHolder. The owning fragment is kept in a public field.
 */
package app.core.main.user.blacklist;

import android.view.View;
import android.view.ViewGroup;

import app.feed.model.UserBlockInfo;
import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.core.main.user.blacklist.item.BlacklistItemHolder;
import app.util.ViewUtils;

import com.dalrario.kwik.settings.R;

public class BlacklistAdapter extends ItemAdapter<UserBlockInfo> {
    public final BlacklistFragment fragment;

    public BlacklistAdapter(BlacklistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public BaseViewHolder<UserBlockInfo> createPresenter(int viewType) {
        // The view type is ignored, so all rows share this single-holder setup.
        BaseViewHolder<UserBlockInfo> holderView = new BaseViewHolder<>();
        holderView.add(0, new BlacklistItemHolder());
        return holderView;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return ViewUtils.inflate(parent, R.layout.list_item_live_blockuser);
    }
}
