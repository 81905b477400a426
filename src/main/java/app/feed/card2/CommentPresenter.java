/*
 * Drives a feed card's quick-comment bar: an avatar, a hint text and three emoji shortcuts that
 * open the comment input, either directly or after login. The bar stays hidden until the card's
 * photo id is recorded in the SeenStore. A progress listener and a state listener on the player
 * controller call refreshCommentIcon, which reveals the bar and records the id, so later binds of
 * that photo show it at once. onCreate must run before bind, which uses the views it finds, and
 * onDestroy removes the progress listener that bind added.
 */
package app.feed.card2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Me;
import com.dalrario.widget.EmojiLayout;

import app.feed.response.AppConfig;
import app.player.view.FeedPlayerController;
import media.player.feed.FeedPlayer;
import app.bridge.AppConfigStore;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.data.model.Blank;
import app.data.model.Stub;
import app.common.ResourceUtils;
import app.seen.SeenStore;
import app.feed.stats.FeedLogger;
import feed.music.util.FeedMusicHelper;
import app.feed.user.FeedUtils;
import app.ui.drawable.DrawableFactory;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentPresenter extends BaseViewHolder<Feed> {
    public ViewGroup commentLayout;
    public KwaiImageView avatarView;
    public TextView commentView;
    public EmojiLayout emojiLayout;

    /**
     * The listeners compare its getFeed() with this card's item, and its player carries the
     * progress listener.
     */
    public FeedPlayerController<FeedPlayer> playerHelper;
    /**
     * Keyed by photo id; once an id is recorded, every later bind of that photo shows the bar.
     */
    public SeenStore commentHelper;
    /**
     * Null until the first bind and reset to null on destroy, so a later bind would register a new
     * one.
     */
    private PlayProgressListener playProgListener;

    public CommentPresenter(FeedPlayerController helper, SeenStore commentHelper) {
        playerHelper = helper;
        this.commentHelper = commentHelper;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration lets the Blank and Stub handlers below update the avatar; onDestroy undoes
        // it.
        EventBus.getDefault().register(this);

        commentLayout = (ViewGroup) findView(R.id.comment_layout);
        avatarView = (KwaiImageView) findView(R.id.avatar_view);
        commentView = (TextView) findView(R.id.comment_view);
        emojiLayout = (EmojiLayout) findView(R.id.emoji_layout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (playProgListener != null) {
            // Removing the listener stops the player from calling back into a destroyed card.
            playerHelper.getPlayer().removeListener(playProgListener);
            playProgListener = null;
        }
    }

    public int getPosition() {
        // Extra slot 1 holds the position used in log events.
        return (int) getExtra(1);
    }

    public final void showInput(String text) {
        // The input opens only when this check passes; otherwise the callers still log, but
        // nothing opens.
        if (FeedMusicHelper.isMusicIndia()) {
            playerHelper.bindWithSource(getHelper(), (ViewGroup) getView().findViewById(R.id.player_layout),
                    ViewUtils.getScreenSize(getActivity()).getHeight(), true, text);
        }
    }

    public final void openCommentInput() {
        showInput("");
    }

    public final void refreshCommentIcon() {
        commentLayout.setVisibility(View.VISIBLE);
        // The seen check makes the show event log once per photo id, however often progress or
        // state callbacks fire.
        if (!commentHelper.isSeen(FeedUtils.getPhotoId(getHelper()))) {
            commentHelper.markSeen(FeedUtils.getPhotoId(getHelper()));
            FeedLogger.logFastCommentShow(getPosition());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Blank blank) {
        // Same tinted edit icon as the logged-out branch of bind.
        avatarView.setImageDrawable(DrawableFactory.createTintedDrawable(R.drawable.ic_universal_edit, R.color.color_000000_alpha_32));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Stub quser) {
        // Same avatar as the logged-in branch of bind.
        avatarView.setQUserAvatar(Me.getInstance(), 60);
    }

    @Override
    public void bind(Feed item, PresenterViewHolder.HolderState holderState) {
        super.bind(item, holderState);
        // A photo recorded earlier shows the bar at once; otherwise the bar waits for a player
        // callback to reveal it.
        boolean present = commentHelper.isSeen(FeedUtils.getPhotoId(item));
        if (present) {
            commentLayout.setVisibility(View.VISIBLE);
        } else {
            commentLayout.setVisibility(View.GONE);
        }

        commentLayout.setBackground(DrawableFactory
                .createRoundRectFromColorRes(R.color.color_000000_alpha_4,
                        ResourceUtils.getDimenPx(R.dimen.radius_45)));
        if (Me.getInstance().isLoggedIn()) {
            avatarView.setQUserAvatar(Me.getInstance(), 60);
        } else {
            avatarView.setImageDrawable(DrawableFactory.createTintedDrawable(R.drawable.ic_universal_edit, R.color.color_000000_alpha_32));
        }
        commentView.setText(R.string.photo_comment_hint);

        List list = AppConfigStore.getEmojiList();
        List<String> emojiTexts = new ArrayList<>();
        // Only the first three configured items are shown, so the list must hold at least three.
        // The listener gets the full list and looks items up by the clicked index.
        for (int i = 0; i < 3; i++) {
            emojiTexts.add(((AppConfig.CommentItem) list.get(i)).mEmoji);
        }
        emojiLayout.setmEmojiList(emojiTexts);
        EmojiClickListener listener = new EmojiClickListener(this, list);
        emojiLayout.setOnEmojiClickListener(listener);

        // The first bind adds one progress listener to the shared player. Both listeners compare the
        // controller's current feed with this holder's, so only the playing card refreshes.
        if (playProgListener == null) {
            playProgListener = new PlayProgressListener(this);
            playerHelper.getPlayer().addListener(playProgListener);
        }
        // A new state listener pointing at this card is set on every bind.
        playerHelper.setStateListener(new PlayerStateListener(this));

        commentLayout.setOnClickListener(new CommentClickListener(this));
    }

    //region Statics
    public static Context getContext(CommentPresenter owner) {
        return owner.getContext();
    }

    public static FeedPlayerController getPlayerHelper(CommentPresenter owner) {
        return owner.playerHelper;
    }

    public static void refreshComment(CommentPresenter owner) {
        owner.refreshCommentIcon();
    }

    /**
     * getFeedItem and getFeed both return the same getHelper() value.
     */
    public static Object getFeedItem(CommentPresenter owner) {
        return owner.getHelper();
    }

    public static Object getFeed(CommentPresenter owner) {
        return owner.getHelper();
    }

    public static Context getLoginContext(CommentPresenter presenter) {
        return presenter.getContext();
    }

    public static void showComment(CommentPresenter presenter) {
        presenter.openCommentInput();
    }

    public static void setCommentText(CommentPresenter presenter, String text) {
        presenter.showInput(text);
    }
    //endregion Statics
}
