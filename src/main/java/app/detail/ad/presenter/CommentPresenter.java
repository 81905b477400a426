/*
 * Sets up the ad page's comment bar so that it looks like a normal entry but every interaction
 * only shows the not-supported toast. bind runs three steps in order: it shows the voice recorder
 * with voice disabled and a touch listener that consumes touches, it sets the hint text and color,
 * and it fills the emoji row from app config.
 */
package app.detail.ad.presenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.util.ToastUtil;
import com.dalrario.kwik.voicerecorder.VoiceRecordLayout;
import com.dalrario.widget.EmojiLayout;

import app.feed.response.AppConfig;
import app.bridge.AppConfigStore;
import app.common.ResourceUtils;
import app.detail.presenter.BaseDetailPresenter;
import app.detail.presenter.DetailPageContext;
import app.util.click.ClickBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告封装的评论入口 CommentPresenter
 */
public class CommentPresenter extends BaseDetailPresenter {

    public VoiceRecordLayout voiceRecordLayout;
    public ViewGroup commentTextLayout;
    public EmojiLayout emojiLayout;
    public TextView commentView;

    @Override
    public void bindViews() {
        super.bindViews();
        commentView = findView(R.id.comment_view);
        emojiLayout = findView(R.id.emoji_layout);
        voiceRecordLayout = findView(R.id.voice_recorder_layout);
        commentTextLayout = findView(R.id.comment_text_layout);
    }

    @Override
    public void bind(DetailFeed model, DetailPageContext pageContext) {
        super.bind(model, pageContext);
        initVoiceRecorder();
        bindCommentHint();
        bindEmojis();
    }

    public final void bindEmojis() {
        // Needs the config list to hold at least three items; a shorter list makes get(i) throw.
        // The first three emojis are shown in list order.
        final List<AppConfig.CommentItem> list = AppConfigStore.getEmojiList();
        List<String> emojiStrings = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            emojiStrings.add(list.get(i).mEmoji);
        }
        emojiLayout.setmEmojiList(emojiStrings);
        // Clicking any emoji only leads to the not-supported toast, through EmojiClickListener.
        emojiLayout.setOnEmojiClickListener(new EmojiClickListener(this));
    }

    public final void bindCommentHint() {
        // The hint view looks like an input but only reacts with the toast.
        ClickBinder.bindClick(commentView, v -> showNotSupportedToast());
        commentView.setText(R.string.photo_comment_hint);
        commentView.setTextColor(ResourceUtils.getColorValue(R.color.color_ffffff_alpha_54));
    }

    public final void initVoiceRecorder() {
        showCommentLayout();
        // The mode is set to true and voice is disabled before the touch listener is attached.
        // CommentTouchListener then intercepts touches on the layout.
        voiceRecordLayout.setMode(true);
        voiceRecordLayout.disableVoice();
        voiceRecordLayout.setOnTouchListener(new CommentTouchListener(this));
    }

    public final void showCommentLayout() {
        commentTextLayout.setVisibility(View.VISIBLE);
        voiceRecordLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Static entry used by CommentTouchListener and EmojiClickListener; despite its name it shows
     * the toast through showNotSupportedToast.
     */
    public static void hideNotSupported(CommentPresenter owner) {
        owner.showNotSupportedToast();
    }

    public final void showNotSupportedToast() {
        ToastUtil.normal(R.string.ad_not_support);
    }
}
