/*
 * Shows the paged list of blocked users and keeps each row's block state in step with events.
 * BlacklistPresenter loads the pages and BlacklistAdapter renders them. Two EventBus subscribers
 * turn incoming user ids into block or unblock updates on the matching row. The fragment
 * subscribes in onViewCreated and unsubscribes in onDestroyView, so events reach it only while its
 * view exists.
 */
package app.core.main.user.blacklist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.data.model.StringWrapper;
import app.data.model.TextHolder;
import app.feed.model.UserBlockInfo;
import app.page.BaseRecyclerFragment;
import app.card.base.ItemAdapter;
import app.feed.report.LogUtils;
import app.event.stats.ClickStats;
import app.core.main.user.blacklist.page.BlacklistPresenter;
import app.util.DensityUtils;

import com.dalrario.kwik.settings.R;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BlacklistFragment extends BaseRecyclerFragment<UserBlockInfo> {
    public static BlacklistFragment newInstance() {
        return new BlacklistFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.black_list_fragment, container, false);
    }

    @Override
    public ItemAdapter<UserBlockInfo> createAdapter() {
        return new BlacklistAdapter(this);
    }

    @Override
    public BlacklistPresenter createPresenter() {
        return new BlacklistPresenter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextHolder eventWrapper) {
        // A TextHolder event carries a user id whose row becomes unblocked.
        updateBlockState(eventWrapper.text, false);
        ClickStats.logShareClick();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StringWrapper eventWrapper) {
        // A StringWrapper event carries a user id whose row becomes blocked.
        updateBlockState(eventWrapper.value, true);
        ClickStats.logFeedClick();
    }

    /**
     * update profile block state
     *
     * @param userId   user id
     * @param newState block state
     */
    public final void updateBlockState(String userId, boolean newState) {
        ItemAdapter<UserBlockInfo> itemAdapter = getAdapter();
        if (itemAdapter.isEmpty()) {
            return;
        }

        // Starts at -1 and is raised before each match test, so the first item gets position 0; a
        // match on the third item notifies position 2.
        int itemID = -1;
        Iterator<UserBlockInfo> iterator = itemAdapter.getItems2().iterator();
        while (iterator.hasNext()) {
            UserBlockInfo blockInfo = iterator.next();
            itemID += 1;
            // Only the first matching row is changed; an id that is not in the list changes
            // nothing.
            if (userId.equals(blockInfo.mBlockedUser.getUserId())) {
                blockInfo.enabled = newState;
                blockInfo.mBlockedUser.setBlocked(newState);
                // Redrawing the row makes bindItem relabel its toggle button from the new enabled
                // flag.
                itemAdapter.notifyItemChanged(itemID);
                return;
            }
        }
    }


    @Override
    public void onError(boolean clear, Throwable error) {
        super.onError(clear, error);
        LogUtils.logError("get_live_blacklist", error);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        getRecyclerView().setVerticalScrollBarEnabled(false);
        View divider = new View(getContext());
        // A blank 12dp header adds space above the first row.
        divider.setMinimumHeight(DensityUtils.dpToPx(12.0f));
        getWrapperAdapter().addHeaderView(divider);
        EventBus.getDefault().register(this);
    }
}
