/*
 * Makes a tap toggle the row's user in the shared selection list in extra slot 0, with a size cap,
 * then rebinds every row and posts an AtUserRefreshEvent for other listeners.
 */
package app.atuser.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.atuser.R;
import com.dalrario.kwik.model.AtUserInfo;
import com.dalrario.kwik.util.ToastUtil;

import app.atuser.event.AtUserRefreshEvent;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder.HolderState;
import app.ui.drawable.DrawableFactory;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class ItemClickPresenter extends BaseViewHolder<AtUserInfo> {

    @Override
    public void bind(AtUserInfo item, HolderState holderState) {
        super.bind(item, holderState);
        // The background is set once per holder, while the listener is replaced on every bind so
        // it captures the current item.
        if (!isInitialized()) {
            getItemView().setBackground(DrawableFactory.createArcDrawableBasic(R.color.color_ffffff, 0));
        }

        getItemView().setOnClickListener(v -> {
            List<AtUserInfo> tmpList = getExtra(0);
            int index = tmpList.indexOf(item);
            if (index == -1) {
                // The cap is 10 minus the int in extra slot 2: with 3 there, up to 7 users can be
                // added and the next tap shows a toast instead.
                int maxItemCount = 10 - (int) getExtra(2);
                if (tmpList.size() >= maxItemCount) {
                    ToastUtil.normal(R.string.selected_item_count_limit_to_n, maxItemCount);
                    return;
                }
                tmpList.add(item);
            } else {
                // Removes by the index found above, so the equal entry leaves the list.
                tmpList.remove(index);
            }
            RecyclerView.Adapter<?> adapter = holderState.getRecyclerView().getAdapter();
            // Refreshes every row so each CheckedPresenter rebinds against the updated list.
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
            EventBus.getDefault().post(new AtUserRefreshEvent());
        });
    }
}
