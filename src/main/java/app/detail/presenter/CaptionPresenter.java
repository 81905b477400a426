/*
 * Fills the detail page caption with the feed title, with hashtags and mentions turned into
 * clickable spans, and hides the caption when the result is empty. For feeds that pass
 * FeedStates.matchesType6 for the page label, it posts a CaptionEllipsisTask 300 ms later, which
 * reaches captionView through getCaptionView and expands the caption if it is truncated. The two
 * static listeners open a hashtag page or a user profile in the current activity.
 */
package app.detail.presenter;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.model.AtUserInfo;
import com.dalrario.kwik.module.impl.profile.GuestProfileIntentParams;
import com.dalrario.kwik.module.impl.profile.ProfileModuleBridge;
import com.dalrario.kwik.module.impl.tag.HashTagIntentParams;
import com.dalrario.kwik.module.impl.tag.TagModuleBridge;
import com.lsjwzh.widget.text.ReadMoreTextView;

import app.common.MentionTextParser;
import app.core.bridge.context.AppContext;
import app.detail.helpers.FeedStates;
import app.detail.logging.DetailLogger;
import app.detail.span.IconSpan;
import app.detail.span.IconTextSpan;
import app.entity.UserProfile2;
import app.mention.AtUserClickListener;
import app.mention.HashTagClickListener;
import app.proxy.ProxyRegistry;
import app.util.HandlerUtils;

public class CaptionPresenter extends BaseDetailPresenter {

    public ReadMoreTextView captionView;

    /**
     * Static accessor through which CaptionEllipsisTask reaches the view.
     */
    public static ReadMoreTextView getCaptionView(CaptionPresenter presenter) {
        return presenter.captionView;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        captionView = (ReadMoreTextView) findViewById(R.id.tv_detail_caption);
        // The ellipsis span shows "..." with a down arrow and the collapse span shows an up arrow,
        // so truncated and expanded text carry different markers.
        captionView.setCustomEllipsisSpan(
                new IconTextSpan("...", R.drawable.universal_ic_arrow_down_normal));
        captionView.setCustomCollapseSpan(new IconSpan(R.drawable.universal_ic_arrow_up_normal));
    }

    @Override
    public void onBind(DetailFeed feed, DetailPageContext pageContext) {
        super.onBind(feed, pageContext);
        SpannableStringBuilder builder =
                MentionTextParser.buildSpannable(feed.feed.mPhoto.mTitle, hashTagClickListener,
                        profileClickListener);
        if (!TextUtils.isEmpty(builder)) {
            captionView.setText(builder);
            captionView.setVisibility(View.VISIBLE);
        } else {
            captionView.setVisibility(View.GONE);
        }
        if (FeedStates.matchesType6(feed, pageContext.pageLabel)) {
            // The task reads the caption's text layout, so it runs after a 300 ms delay rather
            // than inline with setText.
            HandlerUtils.postDelayed(new CaptionEllipsisTask(this, pageContext), 300L);
        }
    }

    /**
     * Builds the tag intent from the tapped name alone, with an empty id and a zero count; the
     * activity starts only when a current activity exists and isn't finishing, but the click is
     * logged either way.
     */
    public static final HashTagClickListener hashTagClickListener = s -> {
        final HashTagIntentParams params = new HashTagIntentParams();
        params.mTagId = "";
        params.mTagName = s;
        params.mTagCount = 0;
        final Intent intent = ProxyRegistry.get(TagModuleBridge.class)
                .buildHashTagIntent(params);
        if (AppContext.getCurrentActivity() != null
                && !AppContext.getCurrentActivity().isFinishing()) {
            AppContext.getCurrentActivity().startActivity(intent);
        }
        DetailLogger.logMusicTagCustom(s);
    };
    /**
     * Opens the mentioned user's guest profile with "reedit" as extra text; nothing starts when
     * there is no current activity or it is finishing.
     */
    public static final AtUserClickListener profileClickListener = info -> {
        final UserProfile2 userProfile = new UserProfile2(info.mUser.mId);
        final GuestProfileIntentParams params = new GuestProfileIntentParams();
        params.user = QUser.fromUserInfo(userProfile);
        params.extraText = "reedit";
        final Intent intent = ProxyRegistry.get(ProfileModuleBridge.class)
                .buildProfileIntent(params);
        if (AppContext.getCurrentActivity() != null
                && !AppContext.getCurrentActivity().isFinishing()) {
            AppContext.getCurrentActivity().startActivity(intent);
        }
    };
}
