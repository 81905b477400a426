/*
 * Runs the comment input bar under a feed: text input, three quick emoji and voice recording. On
 * each bind it builds a CommentPoster for the current feed, wires the click, emoji and voice
 * listeners, and registers for SourceInfo events. Text and emoji go through sendComment, which
 * opens the poster with any unsent text plus the new text. Finished voice clips reach the same
 * poster through VoiceCompleteListener. The three show methods switch which of the text, recording
 * and finished-voice layouts are visible.
 */
package app.detail.fragment.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.voicerecorder.VoiceCompleteLayout;
import com.dalrario.kwik.voicerecorder.VoiceRecordLayout;
import com.dalrario.widget.EmojiLayout;

import app.bridge.AppConfigStore;
import app.feed.response.AppConfig;
import comment.submit.CommentPoster;
import app.state.SourceInfo;
import app.detail.logging.DetailLogger;
import app.presenter.BasePresenter;
import app.common.ResourceUtils;
import app.util.StringUtils2;
import app.util.click.ClickBinder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentInputPresenter extends BasePresenter<Feed, CommentContext> {

    public ViewGroup commentLayout;
    public TextView commentView;
    public EmojiLayout emojiLayout;
    public VoiceRecordLayout voiceRecordLayout;
    public ViewGroup commentTextLayout;
    public VoiceCompleteLayout voiceCompleteLayout;
    public CommentPoster commentSender;
    /**
     * Pending text carried between dialog openings; an empty string means nothing is pending.
     */
    public String inputText = "";

    @Override
    public void onCreate() {
        super.onCreate();

        this.commentLayout = (ViewGroup) findViewById(R.id.comment_layout);
        this.commentView = (TextView) findViewById(R.id.comment_view);
        this.emojiLayout = (EmojiLayout) findViewById(R.id.emoji_layout);
        this.voiceRecordLayout = (VoiceRecordLayout) findViewById(R.id.voice_recorder_layout);
        this.commentTextLayout = (ViewGroup) findViewById(R.id.comment_text_layout);
        this.voiceCompleteLayout = (VoiceCompleteLayout) findViewById(R.id.voice_complete_layout);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void openComment() {
        DetailLogger.logCommentPopupInputClick(new DetailFeed(getModel()));
        // An empty string opens the dialog holding only the pending text.
        sendComment("");
    }

    public final void showVoiceComplete() {
        commentTextLayout.setVisibility(View.GONE);
        voiceRecordLayout.setVisibility(View.GONE);
        voiceCompleteLayout.setVisibility(View.VISIBLE);
    }

    public final void showVoiceRecord() {
        commentTextLayout.setVisibility(View.GONE);
        voiceRecordLayout.setVisibility(View.VISIBLE);
        voiceCompleteLayout.setVisibility(View.GONE);
    }

    /**
     * Used to return from recording or from a finished clip; the record layout stays visible next
     * to the text layout.
     */
    public final void showCommentInput() {
        commentTextLayout.setVisibility(View.VISIBLE);
        voiceRecordLayout.setVisibility(View.VISIBLE);
        voiceCompleteLayout.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SourceInfo event) {
        // Reference comparison: only events whose source is this page's own list fragment are
        // handled, and events for other hosts are ignored.
        if (getCallerContext().host == event.source) {
            sendComment(event.label);
        }
    }

    @Override
    public void onBind(Feed item, CommentContext context) {
        super.onBind(item, context);

        // Registration happens here rather than in onCreate, and only while isBound() returns
        // false; onDestroy unregisters.
        if (!isBound()) {
            EventBus.getDefault().register(this);
        }

        // Rebuilt on every bind, so posts and voice uploads target the feed that is currently
        // bound.
        this.commentSender = new CommentPoster(getCallerContext().commentHost, getCallerContext().host, getModel());
        this.commentLayout.setBackgroundColor(ResourceUtils.getColorValue(R.color.color_ffffff));
        ClickBinder.bind(this.commentTextLayout, view -> openComment());

        this.commentView.setText(R.string.photo_comment_hint);
        this.commentView.setTextColor(ResourceUtils.getColorValue(R.color.color_000000_alpha_24));

        List<AppConfig.CommentItem> emojiList = AppConfigStore.getEmojiList();
        List<String> emojiNames = new ArrayList<>();
        // Takes the first three configured emoji. The configured list must hold at least three
        // entries, or get(i) throws IndexOutOfBoundsException.
        for (int i = 0; i < 3; i++) {
            emojiNames.add(emojiList.get(i).mEmoji);
        }

        this.emojiLayout.setmEmojiList(emojiNames);

        // The listener receives the full config list, so a click position maps back to its
        // CommentItem for logging.
        this.emojiLayout.setOnEmojiClickListener(new EmojiClickListener(this, emojiList));

        this.voiceRecordLayout.setVoiceRecorderListener(new VoiceRecordListener(this));
    }

    public final void sendComment(String text) {
        // For example, pending "nice " plus new text "ok" gives "nice ok"; a null on either side
        // counts as empty.
        this.commentSender.setText(StringUtils2.emptyIfNull(this.inputText) + StringUtils2.emptyIfNull(text));
        this.commentSender.setPostedListener(() -> inputText = "");
        // Unsent text is kept so the next input starts with it.
        this.commentSender.setDismissListener(dialog -> {
            inputText = this.commentSender.getText();
        });
        this.commentSender.commentOnPhoto();
    }
}
