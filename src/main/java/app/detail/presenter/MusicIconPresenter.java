/*
 * Shows or hides the music icon on a detail page and opens the tagged music screen when it is
 * tapped. The icon is hidden whenever the music-image feature flag is on. Otherwise it is visible
 * only if the feed has a non-empty sound title.
 */
package app.detail.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;

import app.detail.logging.DetailLogger;
import app.detail.helpers.TagMusicLauncher;
import app.feature.config.FeatureFlags;
import app.ui.drawable.DrawableFactory;
import app.util.click.ClickBinder;

public class MusicIconPresenter extends BaseDetailPresenter {

    public ImageView musicIcon;

    @Override public void bindViews() {
        super.bindViews();
        musicIcon = findView(R.id.iv_detail_music);
    }

    @Override public void bind(DetailFeed model, DetailPageContext pageContext) {
        super.bind(model, pageContext);

        // When the flag is on, the icon stays GONE and the rest of bind is skipped.
        if (FeatureFlags.isDetailMusicImageEnabled()) {
            musicIcon.setVisibility(View.GONE);
            return;
        } else {
            musicIcon.setVisibility(View.VISIBLE);
        }

        // The drawable and click handler are set only while the presenter is not yet initialized,
        // so later binds reuse them.
        if (!isInitialized()) {
            musicIcon.setImageDrawable(DrawableFactory.createTintedDrawable(R.drawable.ic_universal_music, 0));
            ClickBinder.bindClick(musicIcon, v -> openMusic());
        }

        String title = model.getSoundTitle();
        // A null or empty title hides the icon, which overrides the VISIBLE set above.
        if (TextUtils.isEmpty(title)) {
            musicIcon.setVisibility(View.GONE);
        } else {
            musicIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the music screen for the bound model, then logs the click with whether the photo is
     * user-generated.
     */
    public void openMusic() {
        TagMusicLauncher.launchTagMusic(getPageContext().activity, getModel());
        DetailLogger.logMusicTagClick(getModel().isUgcPhoto());
    }
}
