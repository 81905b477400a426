/*
 * Sends block and unblock requests for a user on behalf of the logged-in user, tied to an
 * activity's lifecycle. On success, block shows a toast, posts events, and sets the user's local
 * follow state to not following. Unblock shows a toast and posts one event. Each failure goes to a
 * handler that logs it and posts the opposite action's event.
 */
package f.j.d.na.block;

import android.annotation.SuppressLint;

import com.dalrario.kwik.R;
import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.util.ToastUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import app.data.model.StringWrapper;
import app.data.model.TextHolder;
import app.data.model.UserError;
import app.feed.user.FeedUserUtils;
import app.net.api.ApiClient;
import f.j.d.na.follow.state.FollowStateUtil;
import app.common.ResourceUtils;
import app.network.ResponseMapper;
import app.network2.SchedulerPools;
import app.util.ObjectCache;
import com.trello.rxlifecycle2.LifecycleProvider;
import org.greenrobot.eventbus.EventBus;

public final class BlockUserHelper {


    @SuppressLint("CheckResult")
    public static void block(QUser user, LifecycleProvider<ActivityEvent> provider) {
        // Without a user or a lifecycle there is nothing to bind to, so the call does nothing.
        if (user == null || provider == null) {
            return;
        }
        ApiClient.getApiService()
                .blockUser(Me.getInstance().getUserId(), user.getUserId(), null, null)
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .map(new ResponseMapper<>())
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .subscribe(result -> {
                            ToastUtil.normal(ResourceUtils.getFormattedString(R.string.toast_block_user_success, user.getUserName()));

                            EventBus.getDefault().post(StringWrapper.of(user.getUserId()));
                            // Same relation and follower-count update as an unfollow: relation
                            // code 2 and the count lowered by one, never below zero.
                            FollowStateUtil.updateFollowStatus(user, false);
                            FollowStateUtil.adjustFollowerCount(user, false);
                            EventBus.getDefault().post(new UserError(FeedUserUtils.convertFromQUser(user), ""));

                            // The same cache write that FollowController.onFollowSuccess makes.
                            ObjectCache.put(0, 1);
                        },
                        new BlockUserErrorHandler(user));
    }


    @SuppressLint("CheckResult")
    public static void unblock(QUser user, LifecycleProvider<ActivityEvent> provider) {
        if (user == null || provider == null) {
            return;
        }

        ApiClient.getApiService()
                .unblockUser(Me.getInstance().getUserId(), user.getUserId(), null, null)
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .map(new ResponseMapper<>())
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .subscribe(
                        result -> {
                            // show ui
                            ToastUtil.normal(ResourceUtils.getFormattedString(R.string.toast_cancel_block_user_success, user.getUserName()));
                            // The same event type that BlockUserErrorHandler posts when a block
                            // fails.
                            EventBus.getDefault().post(TextHolder.of(user.getUserId()));

                        }, new UnblockUserErrorHandler(user));

    }

}
