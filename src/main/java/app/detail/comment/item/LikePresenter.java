/*
 * Drives the like button and like count of a comment row. Taps on the button container or on the
 * count go through onLikeClick, which asks the user to log in first if needed and then calls
 * sendLike. sendLike sends a like or unlike request, and on success toggleLike flips the local
 * state and count and redraws both views. The liking flag, shared with LikeErrorHandler, blocks a
 * second request while one is in flight, and findViews must run before onBind because it looks up
 * the views that the update methods write to.
 */
package app.detail.comment.item;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.model.DetailComment;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;
import com.like.LikeButton;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.ResourceUtils;
import app.network.ResponseMapper;
import app.network2.SchedulerPools;
import app.proxy.ProxyRegistry;
import app.ui.drawable.DrawableFactory;
import app.util.CountFormatter;
import app.util.DensityUtils;
import app.util.click.ClickBinder;
import photo.detail.api.CommentApiProvider;

public class LikePresenter extends BaseViewHolder<DetailComment> {
    /**
     * 18 dp icon size, converted to pixels once when the class is initialized.
     */
    public static final int iconSizePx = DensityUtils.dpToPx(18);
    /**
     * True from the start of a like request until toggleLike or LikeErrorHandler clears it.
     */
    public boolean liking;
    public View likeContainer;
    public LikeButton likeButton;
    public TextView likeCountView;

    /**
     * Static setter used by LikeErrorHandler; returns the value it stored.
     */
    public static boolean setLiking(LikePresenter presenter, boolean liking) {
        presenter.liking = liking;
        return liking;
    }

    @Override
    public void findViews() {
        super.findViews();

        bindLikeButton();
        bindLikeCountView();
    }

    public void onLikeClick() {
        if (!Me.getInstance().isLoggedIn()) {
            // The login callback sends the like only if the user is logged in by the time it runs,
            // so leaving the login screen without logging in sends nothing.
            ProxyRegistry.get(LoginModuleBridge.class).login(getContext(), 0,
                    ResourceUtils.getFormattedString(R.string.comment_to_login),
                    (requestCode, resultCode, data) -> {
                        if (Me.getInstance().isLoggedIn()) {
                            sendLike();
                        }
                    });
            return;
        }

        sendLike();
    }

    public final void sendLike() {
        // A tap is dropped while a request is outstanding, so repeated taps send at most one
        // request at a time.
        if (liking) return;
        liking = true;

        // The comment is captured here so that the toggled count belongs to the comment that was
        // liked, even if the response arrives later.
        final DetailComment likedComment = getData();
        // Requests the opposite of the current state, so a liked comment is unliked. Results are
        // observed on the main scheduler before toggleLike touches views.
        CommentApiProvider.get()
                .likeComment(!getData().comment.mLikeState, getData().getId(),
                        getData().comment.mPhotoId, Me.getInstance().getUserId())
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .map(new ResponseMapper<>())
                .subscribe(aVoid -> toggleLike(likedComment), new LikeErrorHandler(this));
    }

    /**
     * Drawables, icon size and dot colours are set up once per view here, from findViews, rather
     * than on every bind.
     */
    public final void bindLikeButton() {
        likeContainer = getView().findViewById(R.id.ph_comment_like);
        likeButton = (LikeButton) getView().findViewById(R.id.iv_comment_like);
        likeButton.setIconSizePx(iconSizePx);
        Drawable unlikeDrawable = DrawableFactory.createTintedDrawable(R.drawable.ic_comment_hert_off, R.color.color_adadad);
        Drawable likeDrawable = DrawableFactory.createTintedDrawable(R.drawable.ic_comment_hert_on, R.color.color_ff2453);
        likeButton.setLikeDrawable(likeDrawable);
        likeButton.setUnlikeDrawable(unlikeDrawable);
        // Clipping is turned off on the button and on its parent so the animation, at scale factor
        // 2, and its dots can draw outside the button's bounds.
        likeButton.setClipChildren(false);
        ((ViewGroup) likeButton.getParent()).setClipChildren(false);

        likeButton.setCircleVisible(false);
        likeButton.setAnimationScaleFactor(2);
        int color = ResourceUtils.getColorValue(R.color.background_color_ff357c);
        likeButton.setExplodingDotColorsInt(color, color);

        // The click is bound on the container around the button rather than on the button itself.
        ClickBinder.bind(likeContainer, v -> onLikeClick());
    }

    public final void bindLikeCountView() {
        likeCountView = (TextView) getView().findViewById(R.id.tv_comment_like);
        ClickBinder.bind(likeCountView, v -> onLikeClick());
    }

    public final void updateLikeCount() {
        java.lang.String countText = CountFormatter.format(getData().comment.mLikeCount);
        likeCountView.setText(countText);
        // The count's colour follows the like state, with one colour for liked and another for not
        // liked.
        if (getData().comment.mLikeState) {
            likeCountView.setTextColor(getContext().getResources().getColor(R.color.color_EE4956));
        } else {
            likeCountView.setTextColor(getContext().getResources().getColor(R.color.color_000000_alpha_32));
        }
    }

    public final void updateLikeState() {
        likeButton.setLiked(getData().comment.mLikeState);
    }

    @Override
    public void onBind(DetailComment data, PresenterViewHolder.HolderState state) {
        super.onBind(data, state);

        updateLikeState();
        updateLikeCount();
    }

    /**
     * Example: a liked comment with 5 likes becomes unliked with 4, and an unliked one with 5
     * becomes liked with 6. The count changes before the state flips because the branch reads the
     * old state, and liking is cleared only after both views are redrawn.
     */
    public final void toggleLike(DetailComment comment) {
        if (comment.comment.mLikeState) {
            comment.comment.mLikeCount--;
        } else {
            comment.comment.mLikeCount++;
        }
        comment.comment.mLikeState = !comment.comment.mLikeState;
        updateLikeState();
        updateLikeCount();
        liking = false;
    }
}
