/*
 * Shows a feed's title as a collapsible caption on the detail page, with clickable hashtags and
 * user mentions. bind turns the title into a spannable through MentionTextParser, wires in two
 * shared click handlers, and hides the view when the result is empty. A hashtag tap opens the tag
 * page and logs the tag, and a mention tap opens that user's profile; each starts its activity
 * only when a current activity exists and is not finishing. For feeds that pass
 * FeedStates.matchesType6, bind schedules a CaptionRefreshTask 300 ms later, and that task reads
 * the view through getCaptionView.
 */
package app.detail.presenter2;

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
import app.mention.AtUserClickListener;
import app.mention.HashTagClickListener;
import app.core.bridge.context.AppContext;
import app.detail.helpers.FeedStates;
import app.detail.logging.DetailLogger;
import app.detail.presenter.BaseDetailPresenter;
import app.detail.presenter.DetailPageContext;
import app.detail.span.IconSpan;
import app.detail.span.IconTextSpan;
import app.entity.UserProfile2;
import app.proxy.ProxyRegistry;
import app.util.HandlerUtils;

//详情页描述文字
public class CaptionPresenter extends BaseDetailPresenter {

    /**
     * Set in initViews; bind and CaptionRefreshTask both assume it is already assigned.
     */
    public ReadMoreTextView captionView;

    /**
     * A single instance shared by every bind; it routes taps on hashtag spans to openHashTag with
     * the tag text.
     */
    public static final HashTagClickListener TAG_CLICK_LISTENER = CaptionPresenter::openHashTag;

    /**
     * A single instance shared by every bind; it routes taps on mention spans to openUserProfile
     * with their AtUserInfo.
     */
    public static final AtUserClickListener MENTION_CLICK_LISTENER = CaptionPresenter::openUserProfile;

    /**
     * Static accessor that lets CaptionRefreshTask reach the caption view of a given presenter.
     */
    public static ReadMoreTextView getCaptionView(CaptionPresenter owner) {
        return owner.captionView;
    }

    public static void openHashTag(String tag) {
        HashTagIntentParams intentParams = new HashTagIntentParams();
        intentParams.mTagId = "";
        intentParams.mTagName = tag;
        intentParams.mTagCount = 0;
        TagModuleBridge proxy = ProxyRegistry.get(TagModuleBridge.class);
        Intent intent = proxy.buildHashTagIntent(intentParams);

        // The intent is launched only on a live activity, but the tag log below is written in
        // either case.
        if (AppContext.getCurrentActivity() != null && !AppContext.getCurrentActivity().isFinishing()) {
            AppContext.getCurrentActivity().startActivity(intent);
        }

        DetailLogger.logMusicTagCustom(tag);
    }

    @Override
    public void initViews() {
        super.initViews();
        captionView = (ReadMoreTextView) findView(R.id.tv_detail_caption);
    }

    public static void openUserProfile(AtUserInfo userInfo) {
        // The profile is built from the mentioned user's id alone and then converted to a QUser
        // for the intent params.
        UserProfile2 profile = new UserProfile2(userInfo.mUser.mId);
        GuestProfileIntentParams intentParams = new GuestProfileIntentParams();
        intentParams.user = QUser.fromUserInfo(profile);
        intentParams.extraText = "reedit";
        ProfileModuleBridge profileModuleBridge = ProxyRegistry.get(ProfileModuleBridge.class);
        Intent intent = profileModuleBridge.buildProfileIntent(intentParams);

        if (AppContext.getCurrentActivity() != null && !AppContext.getCurrentActivity().isFinishing()) {
            AppContext.getCurrentActivity().startActivity(intent);
        }
    }

    @Override
    public void bind(DetailFeed detailFeed, DetailPageContext params) {
        super.bind(detailFeed, params);

        //文本内容
        SpannableStringBuilder displayText = MentionTextParser.buildSpannable(detailFeed.feed.mPhoto.mTitle,
                TAG_CLICK_LISTENER, MENTION_CLICK_LISTENER);

        // TextUtils.isEmpty is true for both null and zero length, so either case hides the
        // caption. The hidden view keeps its earlier text.
        if (!TextUtils.isEmpty(displayText)) {
            captionView.setText(displayText);
            captionView.setVisibility(View.VISIBLE);
        }
        else {
            captionView.setVisibility(View.GONE);
        }

        //展开折叠按钮
        captionView.setCustomEllipsisSpan(new IconTextSpan("...", R.drawable.universal_ic_arrow_down_normal));
        captionView.setCustomCollapseSpan(new IconSpan(R.drawable.universal_ic_arrow_up_normal));

        //延迟检查文字是否被省略
        if (FeedStates.matchesType6(detailFeed, params.pageLabel)) {
            HandlerUtils.postDelayed(new CaptionRefreshTask(this, params), 300L);
        }
    }
}
