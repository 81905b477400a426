/*
 * Shows the recommendation list with friend entries placed before the loaded items. It uses a user
 * card for QUser entries and a platform card for everything else. The adapter listens on the
 * default EventBus only while it is attached to a RecyclerView. An EventHolder event schedules
 * removal of its value through RemoveItemTask. Closing a FriendInfo entry also bumps the stored
 * close count and last close time.
 */
package app.cache.list;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.pymk.R;

import app.bridge.AppPreferences;
import app.cache.RecommendReporter;
import app.cache.entry.EventHolder;
import app.rentarel.card.PlatformCardPresenter;
import app.rentarel.card.RecommendCardGroup;
import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.common.PlatformSource;
import app.feed.model.FriendInfo;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendAdapter extends ItemAdapter {
    public final int pageType;
    public final String pageName;
    public final RecommendReporter reporter;
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public RecommendAdapter(int pageType, String pageName, RecommendReporter reporter) {
        this.pageType = pageType;
        this.pageName = pageName;
        this.reporter = reporter;
    }

    @Override
    public void setItems(List items) {
        // Friend entries come first and loaded items follow, in a new list, so the caller's list
        // is left unchanged.
        List newList = new ArrayList();
        newList.addAll(PlatformSource.getFriends());
        newList.addAll(items);
        super.setItems(newList);
    }

    @Override
    public BaseViewHolder createPresenter(int viewType) {
        // View type 1 (QUser) gets RecommendCardGroup with the page info and reporter, and type 2
        // gets PlatformCardPresenter; createItemView must keep the same mapping.
        if (viewType == 1) {
            return new RecommendCardGroup(pageType, pageName, reporter);
        }
        return new PlatformCardPresenter();
    }

    @Override
    public int getItemViewType(int position) {
        Object ins = getItem(position);
        if (ins instanceof QUser) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Registering on attach and unregistering on detach keep the bus subscription paired with
        // the adapter's attachment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventHolder entry) {
        // Events whose value is null are ignored.
        if (entry != null && entry.value != null) {
            if (entry.value instanceof FriendInfo) {
                AppPreferences.setContactCloseCount(AppPreferences.getContactCloseCount() + 1);
                AppPreferences.setContactLastCloseTime(System.currentTimeMillis());
            }
            // Removal is posted rather than done inline, so it runs only after the current event
            // delivery has finished.
            mainHandler.post(new RemoveItemTask(this, entry));
        }
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return ViewUtils.inflate(parent, R.layout.list_item_recommend_user_item);
        }
        return ViewUtils.inflate(parent, R.layout.list_item_recommend_platform_item);
    }
}
