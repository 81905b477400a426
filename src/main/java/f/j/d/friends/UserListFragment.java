/*
 * Base for user-list screens: it inflates a shared list layout, stays on the greenrobot default
 * bus while its view exists, and keeps follow state in sync. When a UserError event arrives
 * without an error, the matching row's relation is refreshed from the event's user and the adapter
 * is redrawn.
 */
package f.j.d.friends;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.platformfriends.R;

import app.client.core.friends.UserDescriptionProvider;
import app.page.BaseRecyclerFragment;
import app.feed.user.FeedUserUtils;
import app.data.model.UserError;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class UserListFragment extends BaseRecyclerFragment<QUser> implements UserDescriptionProvider {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Guarded because a subclass may register before calling super, and registering the same
        // subscriber twice on that bus throws.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return inflater.inflate(R.layout.userlist_fragment_layout, container, false);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(UserError error) {
        // A null error is the only case that touches the list. Only the first row with the same
        // user id is updated, and when no row matches the list stays unchanged.
        if (error.error == null) {
            Iterator<QUser> iterator = this.getAdapter().getItems2().iterator();

            while (iterator.hasNext()) {
                QUser user = iterator.next();
                if (user.getUserId().equals(error.user.mId)) {
                    user.setRelation(FeedUserUtils.getFollowStatus(error.user));
                    this.getAdapter().notifyDataSetChanged();
                    break;
                }
            }

        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    public String getUserDescription(QUser user) {
        // The default is empty; subclasses such as FacebookFriendsFragment override it.
        return "";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
