/*
 * Renders the feed caption with tappable hashtags and @mentions and opens the tag or profile
 * screen they point to. onBind turns the photo title into a spannable through MentionTextParser
 * with two static listeners; a non-empty result is shown with LinkMovementMethod so the spans take
 * taps, and a tap elsewhere on the title calls showPanel, while an empty result hides the view and
 * clears its listener. The static openers read no card state: each builds an intent through a
 * bridge from ProxyRegistry and starts it on AppContext's current activity only when one exists
 * and is not finishing. showPanel binds the injected controller to the card's player layout only
 * when FeedMusicHelper.isMusicIndia() is true.
 */
package app.feed.card2;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.AtUserInfo;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.module.impl.profile.GuestProfileIntentParams;
import com.dalrario.kwik.module.impl.profile.ProfileModuleBridge;
import com.dalrario.kwik.module.impl.tag.HashTagIntentParams;
import com.dalrario.kwik.module.impl.tag.TagModuleBridge;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.MentionTextParser;
import app.core.bridge.context.AppContext;
import app.entity.UserProfile2;
import feed.music.util.FeedMusicHelper;
import app.mention.AtUserClickListener;
import app.mention.HashTagClickListener;
import app.player.view.FeedPlayerController;
import app.proxy.ProxyRegistry;
import app.util.DisplayUtils;
import app.util.ViewUtils;
import media.player.feed.FeedPlayer;

public class FeedTitlePresenter extends BaseViewHolder<Feed> {

    public final FeedPlayerController<FeedPlayer> panelManager;
    public TextView titleView;

    /**
     * Static, so every card shares one listener of each kind; this works because the openers read
     * nothing from a card.
     */
    public static final HashTagClickListener hashTagClickListener = charSequence -> openHashTag(charSequence);

    public static final AtUserClickListener atUserClickListener = atUserInfo -> openUserProfile(atUserInfo);

    public FeedTitlePresenter(FeedPlayerController<FeedPlayer> panelManager) {
        this.panelManager = panelManager;
    }

    @Override
    public void initViews() {
        super.initViews();
        titleView = (TextView) findView(R.id.feed_title);
    }

    public final void showPanel() {
        if (FeedMusicHelper.isMusicIndia()) {
            // location[1] is the view's top on screen; subtracting the status bar height gives the
            // offset below it, e.g. top 300px with a 75px status bar passes 225.
            int[] location = ViewUtils.getLocationOnScreen(getView());
            panelManager.bind(getModel(), (ViewGroup) getView().findViewById(R.id.player_layout),
                    location[1] - DisplayUtils.getStatusBarHeight((Context) getActivity()));
        }
    }

    public static void openHashTag(CharSequence tag) {
        // Removes every '#', not just a leading one: "#travel" becomes "travel" and "#a#b" becomes
        // "ab".
        String hashTagName = tag.toString().replaceAll("#", "");
        HashTagIntentParams intentParams = new HashTagIntentParams();
        // Only the tag name carries a value; the id is empty and the count zero.
        intentParams.mTagId = "";
        intentParams.mTagName = hashTagName;
        intentParams.mTagCount = 0;
        Intent intent = ProxyRegistry.get(TagModuleBridge.class).buildHashTagIntent(intentParams);
        if (AppContext.getCurrentActivity() != null && !AppContext.getCurrentActivity().isFinishing()) {
            AppContext.getCurrentActivity().startActivity(intent);
        }
    }

    public static void openUserProfile(AtUserInfo atUserInfo) {
        // Only the mentioned user's id carries over into the profile built for the intent.
        UserProfile2 userProfile = new UserProfile2(atUserInfo.mUser.mId);
        GuestProfileIntentParams intentParams = new GuestProfileIntentParams();
        intentParams.user = QUser.fromUserInfo(userProfile);
        intentParams.extraText = "reedit";

        Intent intent = ProxyRegistry.get(ProfileModuleBridge.class).buildProfileIntent(intentParams);
        if (AppContext.getCurrentActivity() != null && !AppContext.getCurrentActivity().isFinishing()) {
            AppContext.getCurrentActivity().startActivity(intent);
        }
    }

    @Override
    public void onBind(Feed model, PresenterViewHolder.HolderState state) {
        super.onBind(model, state);
        // The title is read from model.mPhoto, so onBind needs a model with a photo.
        SpannableStringBuilder ssb = MentionTextParser.buildSpannable(
                model.mPhoto.mTitle,
                hashTagClickListener,
                atUserClickListener);

        // TextUtils.isEmpty treats both null and zero length as empty, so either hides the title.
        if (!TextUtils.isEmpty(ssb)) {
            titleView.setText(ssb);
            titleView.setMovementMethod(LinkMovementMethod.getInstance());
            titleView.setVisibility(View.VISIBLE);
            titleView.setOnClickListener((view) -> showPanel());
        } else {
            titleView.setVisibility(View.GONE);
            // Clearing the listener stops a reused view from opening the panel for a card that has
            // no title.
            titleView.setOnClickListener(null);
        }
    }
}
