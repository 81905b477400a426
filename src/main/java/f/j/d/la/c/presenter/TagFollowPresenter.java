/*
 * Drives the follow button for the tag. A TagEvent stores the tag detail and paints the button
 * from its mTagFavorite flag. A click first requires login, then either follows at once or asks
 * for confirmation before unfollowing. Both paths change the flag and the UI before sending the
 * request, and set the flag back if the request errors. Each flag change also posts a TagInfo
 * built from the shared params over EventBus.
 */
package f.j.d.la.c.presenter;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;
import com.dalrario.kwik.module.impl.tag.HashTagIntentParams;
import com.dalrario.kwik.tag.R;

import app.activity.BaseActivity;
import app.net.api.ApiClient;
import app.ui.dialog.DesignAlertDialog;
import app.ui.drawable.DrawableFactory;
import app.data.model.TagInfo;
import app.proxy.ProxyRegistry;
import app.common.ResourceUtils;
import app.tag.ui.BaseTagPresenter;
import app.tag.ui.TagPageHolder;
import f.j.d.tag.feed.HashTagLogger;
import f.j.d.la.c.event.TagEvent;
import app.tag.model.TagDetail;
import app.network2.SchedulerPools;
import app.util.DensityUtils;
import app.util.DialogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.internal.functions.Functions;

import org.greenrobot.eventbus.ThreadMode;

public class TagFollowPresenter extends BaseTagPresenter<HashTagIntentParams> {
    public View followLayout;
    public TextView followLabel;
    public ImageView followIcon;

    public String followText;
    public String followingText;
    public Drawable followDrawable;
    public Drawable followedDrawable;

    /**
     * Latest tag detail from TagEvent; null until one arrives, and setFavorite writes its favorite
     * flag.
     */
    public TagDetail tag;

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        bindViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBind(HashTagIntentParams params, TagPageHolder holder) {
        super.onBind(params, holder);
        // The handler reads this.tag at click time, so after the login check a click before any
        // TagEvent changes nothing.
        followLayout.setOnClickListener(view -> onFollowClicked());
    }

    /**
     * Texts and both tinted icons are built once in onCreate, so refreshFollowState only swaps
     * them and never rebuilds them.
     */
    public final void bindViews() {
        followText = ResourceUtils.getFormattedString(R.string.follow);
        followingText = ResourceUtils.getFormattedString(R.string.following);
        followDrawable = DrawableFactory.createTintedDrawable(R.drawable.ic_universal_tag, R.color.color_ffffff);
        followedDrawable = DrawableFactory.createTintedDrawable(R.drawable.ic_universal_tag, R.color.color_000000_alpha_82);

        this.followLayout = this.findViewById(R.id.tag_follow_ll);
        this.followIcon = this.findViewById(R.id.tag_follow_icon);
        this.followLabel = this.findViewById(R.id.tag_follow_button);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TagEvent event) {
        if (event != null && event.tagInfo != null) {
            this.tag = event.tagInfo;
            refreshFollowState();
        }
    }

    /**
     * Reads this.tag, so it runs only after a TagEvent has set it. The two states use different
     * background colors, icon tints, label colors and texts, both with 4 dp corners.
     */
    public final void refreshFollowState() {
        if (this.tag.mTagFavorite) {
            this.followLayout.setBackground(
                    DrawableFactory.createArcDrawableBasic(R.color.color_000000_alpha_4, DensityUtils.dpToPx(4)));
            this.followIcon.setImageDrawable(this.followedDrawable);
            this.followLabel.setTextColor(ResourceUtils.getColorValue(R.color.color_000000_alpha_82));
            this.followLabel.setText(this.followingText);
        } else {
            this.followLayout.setBackground(
                    DrawableFactory.createArcDrawableBasic(R.color.color_177fe2, DensityUtils.dpToPx(4)));
            this.followIcon.setImageDrawable(this.followDrawable);
            this.followLabel.setTextColor(ResourceUtils.getColorValue(R.color.color_ffffff));
            this.followLabel.setText(this.followText);
        }
    }

    public void onFollowClicked() {
        // When logged out, the login flow starts and its callback runs this method again only if
        // login succeeded, so the decision uses the new login state.
        if (!Me.getInstance().isLoggedIn()) {
            ProxyRegistry.get(LoginModuleBridge.class)
                    .login(getContext(), 3, ResourceUtils.getFormattedString(R.string.follow_tag_to_login), (requestCode, resultCode, data) -> {
                        if (Me.getInstance().isLoggedIn()) {
                            onFollowClicked();
                        }
                    });
            return;
        }

        // Without a tag detail the favorite state is unknown, so the click is ignored.
        if (this.tag != null) {
            if (tag.mTagFavorite) {
                showUnfollowDialog();
            } else {
                follow();
            }
        }
    }

    @SuppressLint("CheckResult")
    public void follow() {
        // Without a tag id the request has no target, so nothing is logged or changed.
        if (TextUtils.isEmpty(getParams().mTagId)) {
            return;
        }

        HashTagLogger.logCollectTag(true, getParams().mTagId, getParams().mTagName);
        // The button flips before the network result arrives; on error the flag goes back to
        // false.
        setFavorite(true);
        ApiClient.getApiService().favoriteTag(getParams().mTagId, 6, true)
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .subscribe(Functions.emptyConsumer(), error -> {
                    error.printStackTrace();
                    setFavorite(false);
                });
    }

    @SuppressLint("CheckResult")
    public void unfollow() {
        HashTagLogger.logCollectTag(false, getParams().mTagId, getParams().mTagName);
        // Mirrors follow: the flag is cleared first and restored to true if the request errors.
        setFavorite(false);
        ApiClient.getApiService().favoriteTag(getParams().mTagId, 6, false)
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .subscribe(Functions.emptyConsumer(), error -> {
                    error.printStackTrace();
                    setFavorite(true);
                });
    }

    public void showUnfollowDialog() {
        if (TextUtils.isEmpty(getParams().mTagId)) {
            return;
        }

        final DesignAlertDialog.Builder builder = new DesignAlertDialog.Builder();

        builder.setMessage(ResourceUtils.getFormattedString(R.string.sure_to_unfollow_xx, getParams().mTagName));
        builder.setNegativeTextColor(R.color.color_177fe2);
        // Cancel only dismisses the dialog and leaves the state unchanged.
        builder.setNegativeButton(getContext().getString(R.string.cancel), DesignAlertDialog::dismiss);
        builder.setPositiveTextColor(R.color.color_e52556);
        builder.setPositiveButton(getContext().getString(R.string.cancel_follow), (dialog) -> {
            dialog.dismiss();
            unfollow();
        });
        DesignAlertDialog dialog = builder.build();
        // The context is cast to BaseActivity to show the dialog as a fragment; any other context
        // type would throw ClassCastException.
        DialogUtils.showFragment((BaseActivity) this.getContext(), dialog);
    }

    /**
     * Sets the flag on the stored tag, repaints, then posts a TagInfo. Example: following with a
     * params count of 12 posts TagInfo(id, name, avatar, 12, true); a failed request then posts a
     * second TagInfo with false.
     */
    public final void setFavorite(boolean favorite) {
        this.tag.mTagFavorite = favorite;
        refreshFollowState();

        EventBus.getDefault()
                .post(new TagInfo(getParams().mTagId, getParams().mTagName, getParams().mTagAvatar,
                        getParams().mTagCount, favorite));
    }
}
