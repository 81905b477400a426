/*
 * Shows the bound feed's sound title in a scrolling marquee inside a container, and hides both
 * views when the title is empty. The styling, the click handler that opens the music tag page and
 * registration on the page event bus happen in onBind only while isHidden() is false; onDestroy
 * calls unregisterEventBus. EnabledState events from that bus resume the marquee scroll when
 * enabled and pause it otherwise.
 */
package app.detail.presenter2;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.detail.widget.MarqueeView;

import app.detail.helpers.ShadowStyles;
import app.detail.helpers.TagMusicLauncher;
import app.detail.logging.DetailLogger;
import app.detail.presenter.BaseDetailPresenter;
import app.detail.presenter.DetailPageContext;
import app.detail.state.EnabledState;
import app.common.ResourceUtils;
import app.util.click.ClickBinder;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class MarqueeMusicPresenter extends BaseDetailPresenter {
    public MarqueeView marqueeView;
    public View musicContainer;

    @Override
    public void onCreate() {
        super.onCreate();
        marqueeView = (MarqueeView) findView(R.id.tv_detail_music);
        musicContainer = findView(R.id.lv_detail_music_container);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Event bus cleanup happens here, since onBind registered on the page bus.
        unregisterEventBus();
    }

    public final void hideMusic() {
        marqueeView.setVisibility(View.GONE);
        musicContainer.setVisibility(View.GONE);
    }

    public void openMusicPage() {
        TagMusicLauncher.launchTagMusic(getPageContext().activity, getDetailFeed());
        // The log records only whether the feed is a UGC photo.
        DetailLogger.logMusicTagClick(getDetailFeed().isUgcPhoto());
    }

    @Override
    public void onBind(DetailFeed itemData, DetailPageContext pageContext) {
        super.onBind(itemData, pageContext);
        if (!isHidden()) {
            marqueeView.setShadow(ShadowStyles.shadowRadius, 0f, ShadowStyles.shadowOffsetY,
                    ShadowStyles.shadowColor);
            Typeface typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
            marqueeView.setTypeface(typeface);
            marqueeView.setTextColor(ResourceUtils.getColorValue(R.color.color_ffffff));
            marqueeView.setTextSize(ResourceUtils.getDimenPx(R.dimen.text_size_12));
            marqueeView.setHorizontalFadingEdgeEnabled(true);
            ClickBinder.bindClick(marqueeView, v -> openMusicPage());
            getPageContext().eventBus.register(this);
        }
        // Stops any running scroll before the title below is replaced or hidden.
        marqueeView.stopScroll();
        String title = itemData.getSoundTitle();
        // A null or empty title hides both the marquee and its container.
        if (TextUtils.isEmpty(title)) {
            hideMusic();
        } else {
            showMusicTitle(title);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EnabledState state) {
        if (state.enabled) {
            marqueeView.resumeScroll();
        } else {
            marqueeView.pauseScroll();
        }
    }

    public final void showMusicTitle(String tagMusic) {
        marqueeView.setVisibility(View.VISIBLE);
        musicContainer.setVisibility(View.VISIBLE);
        // Titles over 60 characters keep the first 60 plus an ellipsis; for example, a
        // 75-character title becomes 61 characters.
        if (tagMusic.length() > 60) {
            marqueeView.setText(tagMusic.substring(0, 60) + "\u2026");
        } else {
            marqueeView.setText(tagMusic);
        }
    }
}
