/*
 * Base for header presenters that show the author's fan and post counts; subclasses supply
 * renderProfile. The author's UserProfile is cached on FeedItem.author, so onBind renders it
 * directly or fetches it from the API when it is missing. While registered on the default
 * EventBus, UserError events for the same author change the cached fan count by one and re-render.
 */
package feed.detail.header;

import android.annotation.SuppressLint;
import android.widget.TextView;

import com.dalrario.kwik.entity.UserProfile;
import com.dalrario.kwik.feed.R;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.model.User;

import app.data.model.UserError;
import f.j.d.p.autoplay.PlayerHolder;
import f.j.d.p.feeditem.FeedItem;
import app.feed.user.FeedUserUtils;
import app.net.api.ApiClient;
import app.net.handler.ThrowableLogger;
import app.presenter.BasePresenter;
import app.network.ResponseMapper;
import app.network2.SchedulerPools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class UserCountPresenter extends BasePresenter<FeedItem, PlayerHolder> {
    public TextView fanCountView;
    public TextView postCountView;

    @SuppressLint("CheckResult")
    public final void loadUserProfile() {
        // The model is captured before the async call; the response is stored on it even if the
        // presenter has been rebound since, but rendered only when this presenter still holds that
        // same model, so a late reply cannot overwrite another item's views.
        final FeedItem model = getModel();
        ApiClient.getApiService().getUserProfile(model.feed.mUser.mId, Me.getInstance().getUserId()).map(new ResponseMapper<>()).observeOn(SchedulerPools.MAIN_SCHEDULER).subscribe(response -> {
            model.author = response.mUserProfile;
            if (getModel() == model) {
                renderProfile(model.author);
            }
        }, new ThrowableLogger());
    }

    @Override
    public void bindViews() {
        super.bindViews();
        this.fanCountView = (TextView) getView().findViewById(R.id.tv_user_fan_count);
        this.postCountView = (TextView) getView().findViewById(R.id.tv_user_post_count);
        // Registration here pairs with unregistration in onUnbind, so bind and unbind calls must
        // alternate.
        EventBus.getDefault().register(this);
    }

    public abstract void renderProfile(UserProfile userProfile);

    @Override
    public void onBind(FeedItem feedItem, PlayerHolder playerHolder) {
        super.onBind(feedItem, playerHolder);
        if (getModel().author == null) {
            loadUserProfile();
            return;
        }
        UserProfile userProfile = getModel().author;
        renderProfile(userProfile);
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserError userError) {
        User user;
        if (userError == null || (user = userError.user) == null || !user.mId.equals(getModel().feed.mUser.mId)) {
            return;
        }
        UserProfile userProfile = getModel().author;
        if (userProfile == null) {
            return;
        }
        // A follow adds one fan and an unfollow removes one, e.g. 10 becomes 11 or 9; events that
        // arrive before the profile is loaded are dropped above.
        if (FeedUserUtils.isFollowing(user)) {
            userProfile.mOwnerCount.mFan++;
        } else {
            userProfile.mOwnerCount.mFan--;
        }
        renderProfile(userProfile);
    }
}
