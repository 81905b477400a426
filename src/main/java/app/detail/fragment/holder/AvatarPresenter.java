/*
 * Shows the signed-in user's avatar, or a tinted edit icon when nobody is signed in, beside the
 * comment input. onBind picks the image from the login state at bind time, and the login and
 * logout events keep it current afterwards. The presenter stays registered on the EventBus from
 * onCreate until onDestroy.
 */
package app.detail.fragment.holder;

import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.image.KwaiBindableImageView;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Me;

import app.event.LoginEvent;
import app.event.LogoutEvent;
import app.presenter.BasePresenter;
import app.ui.drawable.DrawableFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AvatarPresenter extends BasePresenter<Feed, CommentContext> {

    public KwaiBindableImageView avatarView;

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        this.avatarView = (KwaiBindableImageView) findViewById(R.id.avatar_view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBind(Feed item, CommentContext context) {
        super.onBind(item, context);
        // The two event handlers below repeat these same two branches, so a change to either image
        // must be made in both places.
        if (Me.getInstance().isLoggedIn()) {
            this.avatarView.setQUserAvatar(Me.getInstance(), 60);
        } else {
            this.avatarView.setImageDrawable(DrawableFactory.createTintedDrawable(R.drawable.ic_universal_edit, R.color.color_000000_alpha_54));
        }
    }

    /**
     * Delivered on the main thread, so the view can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutEvent event) {
        this.avatarView.setImageDrawable(DrawableFactory.createTintedDrawable(R.drawable.ic_universal_edit, R.color.color_000000_alpha_54));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        this.avatarView.setQUserAvatar(Me.getInstance(), 60);
    }
}
