/*
 * Shows the feed's sound title with a music icon and opens the music tag page on tap. The label is
 * hidden when there is no title. It is also hidden when the feed has an MV or poster template,
 * mPhoto.mAllowReedit is true and DeviceConfig.isUVideo is false.
 */
package app.feed.item.actions;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.Feed;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder.HolderState;
import app.music.MusicTagNavigator;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;
import app.bridge.DeviceConfig;
import app.feed.user.FeedUtils;
import app.activity.BaseActivity;

public class MusicNamePresenter extends BaseViewHolder<Feed> {

    /**
     * 16dp converted to pixels once at class load; used as both width and height of the icon
     * bounds.
     */
    public static final int ICON_SIZE_DP = DensityUtils.dpToPx(16.0F);
    public TextView musicNameView;

    @Override
    public void bindViews() {
        super.bindViews();
        musicNameView = (TextView) findView(R.id.music_name);
    }

    @Override
    public void bind(Feed feed, HolderState holderState) {
        super.bind(feed, holderState);
        // The icon is built and attached only on the first bind of this holder.
        if (!isBound()) {
            Drawable drawable = DrawableFactory.createProgressRingDrawable(R.drawable.ic_universal_music, R.color.color_ff6000, 0, false);
            drawable.setBounds(0, 0, ICON_SIZE_DP, ICON_SIZE_DP);
            musicNameView.setCompoundDrawablesRelative(drawable, null, null, null);
        }
        // Example: a title is present, the feed has an MV template, allowReedit is true and
        // isUVideo is false, so the label is GONE; with isUVideo true the same feed shows the
        // title.
        if (!hasMusicName(feed) || ((FeedUtils.hasMvTemplate(feed) || FeedUtils.hasPosterTemplate(feed)) && (feed.mPhoto.mAllowReedit && !DeviceConfig.isUVideo))) {
            musicNameView.setVisibility(View.GONE);
        } else {
            musicNameView.setVisibility(View.VISIBLE);
            musicNameView.setText(FeedUtils.getSoundTitle(feed));
        }
        // Set even when the label is hidden; the host activity must be a BaseActivity for this
        // cast.
        musicNameView.setOnClickListener(v ->
                MusicTagNavigator.openMusicTag((BaseActivity) getActivity(), feed));
    }

    /**
     * A null or empty sound title both count as no music name.
     */
    public final boolean hasMusicName(Feed feed) {
        return !TextUtils.isEmpty(FeedUtils.getSoundTitle(feed));
    }
}
