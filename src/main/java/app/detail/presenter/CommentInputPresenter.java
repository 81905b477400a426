/*
 * Drives the detail page's comment bar: an avatar or edit icon, a hint text, a voice recorder and
 * a row of three quick emojis. Each bind resets the bar to text input, creates a new CommentPoster
 * for the bound feed and rewires listeners, while page-level listeners are added only on the first
 * bind. A tap hands any saved draft to the poster and posts a CoverEvent, and the poster's
 * callbacks keep the draft on the feed until a comment posts. EventBus events stop voice playback,
 * swap the avatar on login or logout, and schedule a delayed UpdateRunnable once the feed's cover
 * is set.
 */
package app.detail.presenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.image.KwaiBindableImageView;
import com.dalrario.kwik.log.realtime.FeedCoverSetEvent;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.voicerecorder.VoiceCompleteLayout;
import com.dalrario.kwik.voicerecorder.VoiceRecordLayout;
import com.dalrario.widget.EmojiLayout;

import app.bridge.AppConfigStore;
import app.common.ResourceUtils;
import app.detail.comment.event.StopVoicePlayEvent;
import app.detail.logging.DetailLogger;
import app.event.LoginEvent;
import app.event.LogoutEvent;
import app.feed.response.AppConfig;
import app.detail.cover.state.CoverEvent;
import app.image.request.ImageRequestHelper;
import app.ui.drawable.DrawableFactory;
import app.util.HandlerUtils;
import app.util.StringUtils2;
import comment.submit.CommentPoster;
import app.util.click.ClickBinder;
import app.voice.VoicePlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 评论输入控件
 */
public class CommentInputPresenter extends BaseDetailPresenter {

    public KwaiBindableImageView avatarView;
    public TextView commentView;
    public VoiceRecordLayout voiceRecordLayout;
    public ViewGroup commentTextLayout;
    public EmojiLayout emojiLayout;
    public CommentPoster commentSender;
    public VoiceCompleteLayout voiceCompleteLayout;

    //如果已经通过评论框发布了评论，就不发表多余的评论了
    public boolean commentSent;
    public ViewGroup commentLayout;

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered in onCreate rather than on bind, so events arrive for as long as the
        // presenter exists, until onDestroy unregisters.
        EventBus.getDefault().register(this);

        commentLayout = (ViewGroup) findViewById(R.id.comment_layout);
        avatarView = (KwaiBindableImageView) findViewById(R.id.avatar_view);
        commentView = (TextView) findViewById(R.id.comment_view);
        emojiLayout = (EmojiLayout) findViewById(R.id.emoji_layout);
        voiceRecordLayout = (VoiceRecordLayout) findViewById(R.id.voice_recorder_layout);
        commentTextLayout = (ViewGroup) findViewById(R.id.comment_text_layout);
        voiceCompleteLayout = (VoiceCompleteLayout) findViewById(R.id.voice_complete_layout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBind(DetailFeed feed, DetailPageContext pageContext) {
        super.onBind(feed, pageContext);
        initVoiceRecorder();
        initCommentText();
        initEmojiLayout();

    }

    /**
     * Every bind resets to text input. It builds a new CommentSender for the bound feed and adds
     * the activity listener on the first bind only.
     */
    public final void initVoiceRecorder() {
        showTextInput();
        voiceRecordLayout.setMode(true);
        // Rebuilt on every bind because the poster is tied to the feed bound at that moment.
        commentSender = new CommentPoster(getPageContext().activity, getPageContext().getPresenter(), getFeed().feed);
        voiceRecordLayout.setVoiceRecorderListener(new VoiceRecordCallback(this));
        if (!isBound()) {
            // Only when isBound() is false, so repeated binds don't stack lifecycle callbacks on
            // the activity.
            getPageContext().activity.registerActivityCallbacks(new ActivityLifecycleCallback(this));
        }
    }

    public final void markCommentSent() {
        commentSent = true;
        emojiLayout.hide();
    }

    public final boolean shouldShowCommentPrompt() {
        // A prompt needs the comment to still be available, comments to be enabled on the feed,
        // and a cached image request for the feed.
        return isCommentAvailable() && !getFeed().isCommentDisabled() && ImageRequestHelper.findCachedRequest(getFeed().feed) != null;
    }

    public final boolean isCommentAvailable() {
        // Available means no comment sent yet, a feed bound, the feed not forwarded, and this page
        // currently selected.
        return !commentSent && (getFeed() != null) && !getFeed().forwarded && getPageContext().isCurrentPageSelected();
    }

    public final void showVoiceComplete() {
        commentTextLayout.setVisibility(View.GONE);
        voiceRecordLayout.setVisibility(View.GONE);
        voiceCompleteLayout.setVisibility(View.VISIBLE);
    }

    public final void showVoiceRecording() {
        commentTextLayout.setVisibility(View.GONE);
        voiceRecordLayout.setVisibility(View.VISIBLE);
        voiceCompleteLayout.setVisibility(View.GONE);
    }

    /**
     * Of the three show methods, only this one leaves both the text row and the recorder visible;
     * each of them hides or shows the completed-voice view.
     */
    public final void showTextInput() {
        commentTextLayout.setVisibility(View.VISIBLE);
        voiceRecordLayout.setVisibility(View.VISIBLE);
        voiceCompleteLayout.setVisibility(View.GONE);
    }

    public final void initEmojiLayout() {
        List<AppConfig.CommentItem> emojiItems = AppConfigStore.getEmojiList();
        List<String> emojis = new ArrayList<String>();
        // Requires at least three configured emoji items; only the first three are shown, while
        // the click callback gets the full list.
        for (int i = 0; i < 3; i++) {
            emojis.add(emojiItems.get(i).mEmoji);
        }
        emojiLayout.setmEmojiList(emojis);
        emojiLayout.setOnEmojiClickListener(new EmojiCallback(this, emojiItems));
        // Page-level progress and page-change listeners follow the same first-bind rule as the
        // activity callback.
        if (!isBound()) {
            PlayerProgressListener progressListener = new PlayerProgressListener(this);
            getPageContext().pageHost.addListener(progressListener);
            getPageContext().pageRecyclerView.addOnPageChangeListener(new PageScrollListener(this));
        }
    }


    public final void initCommentText() {
        ClickBinder.bind(commentTextLayout, view -> {
            openCommentInput();
        });
        // Logged-in users see their own avatar and others a dimmed edit icon; the login and logout
        // events below keep this current without a rebind.
        if (Me.getInstance().isLoggedIn()) {
            avatarView.setQUserAvatar(Me.getInstance(), 60);
        } else {
            avatarView.setImageDrawable(DrawableFactory.createTintedDrawable(R.drawable.ic_universal_edit, R.color.color_ffffff_alpha_50));
        }
        commentView.setText(R.string.photo_comment_hint);
        commentView.setTextColor(ResourceUtils.getColorValue(R.color.color_ffffff_alpha_54));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StopVoicePlayEvent placeholder) {
        VoicePlayer.INSTANCE.stop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedCoverSetEvent event) {
        if (getFeed() != null && Objects.equals(event.mFeed, getFeed().feed)) {
            showCommentPromptDelayed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutEvent blank) {
        avatarView.setImageDrawable(DrawableFactory.createTintedDrawable(R.drawable.ic_universal_edit, R.color.color_ffffff_alpha_50));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent stub) {
        avatarView.setQUserAvatar(Me.getInstance(), 60);
    }

    public void openCommentInput() {
        DetailLogger.logCommentInputClick(getFeed());
        if (!getPageContext().activity.isFinishing()) {
            // Passing null adds no text, so the poster starts with only the saved draft.
            sendComment((String) null);
            getPageContext().coverStateHolder.postEvent(new CoverEvent(), false);
        }
    }

    public final void showCommentPromptDelayed() {
        if (shouldShowCommentPrompt()) {
            // Checked now, and the UpdateRunnable runs 3000 ms later.
            HandlerUtils.postDelayed(new UpdateRunnable(this), 3000L);
        }
    }

    public final void markCommentSentIfAvailable() {
        if (isCommentAvailable()) {
            markCommentSent();
        }
    }

    public final void sendComment(String comment) {
        final DetailFeed feed = getFeed();
        // Both parts pass through emptyIfNull before joining; e.g. a draft "nice " and a comment
        // "clip" give "nice clip".
        commentSender.setText(StringUtils2.emptyIfNull(getFeed().commentDraft) + StringUtils2.emptyIfNull(comment));
        // Dismissing without posting saves the poster's text as the draft, and posting clears it.
        // The lambdas use the local feed, so they write to the feed that was bound when the
        // comment started even if the presenter is rebound later.
        commentSender.setDismissListener(dialog -> feed.commentDraft = commentSender.getText());
        commentSender.setPostedListener(() -> feed.commentDraft = "");
        commentSender.commentOnPhoto();
    }

}
