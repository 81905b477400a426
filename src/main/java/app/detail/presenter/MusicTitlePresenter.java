/*
 * Shows the feed's sound title in a scrolling marquee and pauses or resumes the scroll when
 * EnabledState events arrive. Styling, the click handler and EventBus registration happen only in
 * the first bind. unbind unregisters from the bus. When the music-image feature flag is on, the
 * title stays hidden and events are ignored.
 */
package app.detail.presenter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.detail.widget.MarqueeView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.detail.helpers.ShadowStyles;
import app.detail.helpers.TagMusicLauncher;
import app.detail.logging.DetailLogger;
import app.detail.state.EnabledState;
import app.common.ResourceUtils;
import app.feature.config.FeatureFlags;
import app.util.click.ClickBinder;

public class MusicTitlePresenter extends BaseDetailPresenter {

    public MarqueeView musicTitle;

    @Override public void bindViews() {
        super.bindViews();
        musicTitle = findView(R.id.tv_detail_music);
    }

    @Override public void bind(DetailFeed model, DetailPageContext pageContext) {
        super.bind(model, pageContext);

        if (FeatureFlags.isDetailMusicImageEnabled()) {
            musicTitle.setVisibility(View.GONE);
            return;
        } else {
            musicTitle.setVisibility(View.VISIBLE);
        }

        if (!isInitialized()) {
            musicTitle.setShadow(ShadowStyles.shadowRadius, 0, ShadowStyles.shadowOffsetY, ShadowStyles.shadowColor);
            Typeface tf = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
            musicTitle.setTypeface(tf);
            musicTitle.setTextColor(ResourceUtils.getColorValue(R.color.color_ffffff));
            musicTitle.setTextSize(ResourceUtils.getDimenPx(R.dimen.text_size_12));

            ClickBinder.bindClick(musicTitle, v -> openMusic());
            // Registration happens together with the one-time setup, so onEvent can receive
            // EnabledState events from the page's bus.
            getPageContext().eventBus.register(this);
        }
        // Scrolling is stopped on every bind before the new title is set or the view is hidden.
        musicTitle.stopScroll();
        String title = model.getSoundTitle();
        if (TextUtils.isEmpty(title)) {
            hideTitle();
            return;
        }
        setTitleText(title);
    }

    @Override public void unbind() {
        super.unbind();
        unregisterEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EnabledState state) {

        // When the flag is on, the title is GONE, so scroll state is left alone.
        if (FeatureFlags.isDetailMusicImageEnabled()) {
            return;
        }

        if (state.enabled) {
            musicTitle.resumeScroll();
        } else {
            musicTitle.pauseScroll();
        }
    }

    public final void setTitleText(String title) {
        musicTitle.setVisibility(View.VISIBLE);
        // Titles over 60 characters are cut to 60 and followed by an ellipsis. For example, a
        // 75-character title shows as 61 characters.
        if (title.length() > 60) {
            musicTitle.setText(title.substring(0, 60) + "…");
        } else {
            musicTitle.setText(title);
        }
    }

    /**
     * This does the same as MusicIconPresenter.openMusic: it launches the tagged music screen and
     * logs the click.
     */
    public void openMusic() {
        TagMusicLauncher.launchTagMusic(getPageContext().activity, getModel());
        DetailLogger.logMusicTagClick(getModel().isUgcPhoto());
    }


    public final void hideTitle() {
        musicTitle.setVisibility(View.GONE);
    }
}
