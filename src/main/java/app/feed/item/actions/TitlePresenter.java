/*
 * Renders the feed title with clickable hashtags and @mentions and hides it when the parsed title
 * is empty. The two span listeners are static, so every instance shares them; they hold no holder
 * state and reach an activity through AppContext.getTopActivity. Tapping the title itself rebinds
 * playerHolder to this card's player layout, but only when FeedMusicHelper.isMusicIndia() is true.
 */
package app.feed.item.actions;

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

import app.proxy.ProxyRegistry;
import media.player.feed.FeedPlayer;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder.HolderState;
import app.entity.UserProfile2;
import app.common.MentionTextParser;
import app.mention.AtUserClickListener;
import app.mention.HashTagClickListener;
import app.util.DisplayUtils;
import app.util.ViewUtils;
import feed.music.util.FeedMusicHelper;
import app.player.view.FeedPlayerController;
import app.core.bridge.context.AppContext;

public class TitlePresenter extends BaseViewHolder<Feed> {
    /**
     * Static and shared by every holder; forwards the tapped span text to openHashTag.
     */
    public static final HashTagClickListener hashTagClickListener = new HashTagClickListener() {
        @Override
        public void onClick(String text) {
            openHashTag(text);
        }
    };
    /**
     * Static and shared by every holder; forwards the tapped mention to openProfile.
     */
    public static final AtUserClickListener profileClickListener = new AtUserClickListener() {
        @Override
        public void onClick(AtUserInfo atUserInfo) {
            openProfile(atUserInfo);
        }
    };
    public TextView titleView;
    public final FeedPlayerController<FeedPlayer> playerHolder;

    public TitlePresenter(FeedPlayerController<FeedPlayer> playerHolder) {
        this.playerHolder = playerHolder;
    }

    @Override
    public void bindViews() {
        super.bindViews();
        titleView = (TextView) findView(R.id.feed_title);
    }


    /**
     * Example: the item view's top is at screen y 500 and the status bar is 60px, so the player is
     * bound at offset 440.
     */
    public final void onTitleClick() {
        if (FeedMusicHelper.isMusicIndia()) {
            int[] locations = ViewUtils.getLocationOnScreen(getItemView());
            playerHolder.bind(getModel(), (ViewGroup)
                    getItemView().findViewById(R.id.player_layout), locations[1] - DisplayUtils.getStatusBarHeight((Context) getActivity()));
        }
    }

    public static void openHashTag(CharSequence tag) {
        // Removes every '#', so "#travel#" becomes "travel".
        String tagName = tag.toString().replaceAll("#", "");
        HashTagIntentParams params = new HashTagIntentParams();
        // A blank id and a zero count leave the name as the only field identifying the tag.
        params.mTagId = "";
        params.mTagName = tagName;
        params.mTagCount = 0;
        Intent intent = ProxyRegistry.get(TagModuleBridge.class).buildHashTagIntent(params);
        // The intent is built first; if there is no top activity or it is finishing, it is dropped
        // without being started.
        if (AppContext.getTopActivity() == null || AppContext.getTopActivity().isFinishing()) {
            return;
        }
        AppContext.getTopActivity().startActivity(intent);
    }

    public static void openProfile(AtUserInfo userInfo) {
        // Only the user id is taken from the mention, wrapped in UserProfile2 and converted with
        // QUser.fromUserInfo; extraText is set to "reedit".
        UserProfile2 user = new UserProfile2(userInfo.mUser.mId);
        GuestProfileIntentParams params = new GuestProfileIntentParams();
        params.user = QUser.fromUserInfo(user);
        params.extraText = "reedit";
        Intent intent = ProxyRegistry.get(ProfileModuleBridge.class).buildProfileIntent(params);
        if (AppContext.getTopActivity() == null || AppContext.getTopActivity().isFinishing()) {
            return;
        }
        AppContext.getTopActivity().startActivity(intent);
    }

    @Override
    public void bind(Feed model, HolderState holderState) {
        super.bind(model, holderState);
        // Parses the raw title into a spannable whose hashtag and mention spans call the shared
        // static listeners.
        SpannableStringBuilder title = MentionTextParser.buildSpannable(model.mPhoto.mTitle, hashTagClickListener, profileClickListener);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            // LinkMovementMethod is what lets the clickable spans receive touches.
            titleView.setMovementMethod(LinkMovementMethod.getInstance());
            titleView.setVisibility(View.VISIBLE);
            titleView.setOnClickListener(v -> onTitleClick());
        } else {
            titleView.setVisibility(View.GONE);
            // Clearing the listener keeps a reused holder with an empty title from running the
            // previous card's title click.
            titleView.setOnClickListener(null);
        }
    }
}
