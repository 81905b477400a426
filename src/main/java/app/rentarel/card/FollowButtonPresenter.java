/*
 * Shows the follow button and its label for a recommended user and keeps them in step with the
 * user's relation. Taps go through FollowClickListener to a FollowController, whose onFollowed and
 * onUnfollowed callbacks forward the result to the reporter. UserError events delivered on the
 * main thread update the bound user's relation and redraw the button. The presenter stays
 * subscribed to the default EventBus from onCreate until onDestroy.
 */
package app.rentarel.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.pymk.R;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.cache.RecommendReporter;
import app.activity.BaseActivity;
import app.common.ResourceUtils;
import app.data.model.UserError;
import app.feed.user.FeedUserUtils;
import f.j.d.na.follow.FollowController;
import app.util.DensityUtils;
import profile.notice.ViewStyler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowButtonPresenter extends BaseViewHolder<QUser> implements FollowController.FollowListener {
    private ImageView followButton;

    private RecommendReporter callback;

    public FollowButtonPresenter(RecommendReporter callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 注册 eventbus 订阅 - 关注/取关事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        followButton = findViewById(R.id.follow_button);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void showFollowDialog() {
        // The host activity must be a BaseActivity, and the controller gets the user that is bound
        // at the moment of the tap.
        FollowController followController = new FollowController((BaseActivity) getActivity(), getItem());
        followController.setListener(this);
        followController.followUser();
    }

    /**
     * Hides the button and label when the bound user's id equals Me's id, then picks the style
     * from isRelationSet: set means the light background and following text, unset means the blue
     * background and follow text. It runs on every bind and on every matching event.
     */
    public final void refreshFollowState() {
        if (getItem().getUserId().equals(Me.getInstance().getUserId())) {
            followButton.setVisibility(View.GONE);
        } else {
            followButton.setVisibility(View.VISIBLE);
        }
        TextView followText = findViewById(R.id.follow_text);
        // The label copies the button's visibility so both hide together.
        followText.setVisibility(followButton.getVisibility());

        if (getItem().isRelationSet()) {
            // 设置背景色【白（f5f5f5）】
            ViewStyler.setImageBackground(followButton, R.color.color_f5f5f5,
                    DensityUtils.dpToPx(4.0F));
            ViewStyler.setTintedImage(followButton, R.drawable.ic_community_following);
            followText.setText(R.string.following);
            followText.setTextColor(ResourceUtils.getColorValue(R.color.color_000000_alpha_72));
        } else {
            // 设置背景色【蓝（177fe2）】
            ViewStyler.setImageBackground(followButton, R.color.color_177fe2,
                    DensityUtils.dpToPx(4.0F));
            ViewStyler.setWhiteImage(followButton, R.drawable.ic_community_follow);
            followText.setText(R.string.follow);
            followText.setTextColor(ResourceUtils.getColorValue(R.color.color_ffffff));
        }
    }

    @Override
    public void onBind(QUser item, PresenterViewHolder.HolderState holderState) {
        super.onBind(item, holderState);

        refreshFollowState();

        followButton.setOnClickListener(new FollowClickListener(this));
    }


    // 监听用户关注/取关事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserError event) {
        // Events without a user, or for a different user id, are ignored.
        if (event != null && event.user != null && event.user.mId.equals(getItem().getUserId())) {
            getItem().setRelation(FeedUserUtils.getFollowStatus(event.user));
            refreshFollowState();
        }
    }

    @Override
    public void onUnfollowed(QUser user) {
        this.callback.reportFollowState(user, false);
    }

    @Override
    public void onFollowed(QUser user) {
        this.callback.reportFollowState(user, true);
    }
}
