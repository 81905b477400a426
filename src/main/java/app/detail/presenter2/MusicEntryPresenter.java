/*
 * Shows a music entry view when the bound feed has a sound title, and on click opens the music tag
 * page and logs whether it is a UGC photo. The background and the click binding are set in onBind
 * only while isHidden() is false.
 */
package app.detail.presenter2;

import android.text.TextUtils;
import android.view.View;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;

import app.detail.helpers.TagMusicLauncher;
import app.detail.logging.DetailLogger;
import app.detail.presenter.BaseDetailPresenter;
import app.detail.presenter.DetailPageContext;
import app.ui.drawable.DrawableFactory;
import app.util.click.ClickBinder;

public class MusicEntryPresenter extends BaseDetailPresenter {
    public View musicEntryView;

    @Override
    public void onCreate() {
        super.onCreate();
        musicEntryView = findView(R.id.ly_detail_music);
    }

    public void openMusic() {
        TagMusicLauncher.launchTagMusic(getPageContext().activity, getDetailFeed());
        DetailLogger.logMusicTagClick(getDetailFeed().isUgcPhoto());
    }

    @Override
    public void onBind(DetailFeed itemData, DetailPageContext pageContext) {
        super.onBind(itemData, pageContext);
        if (!isHidden()) {
            // The arc background uses color_ffffff_alpha_12 with a size argument of 28 * 2 = 56.
            musicEntryView.setBackground(DrawableFactory.createArcDrawableBasic(R.color.color_ffffff_alpha_12, 28 * 2));
            ClickBinder.bindClick(musicEntryView, v -> openMusic());
        }
        // Visibility is set on every bind, so it always follows the current feed's title; a null
        // or empty title hides the entry.
        if (TextUtils.isEmpty(itemData.getSoundTitle())) {
            musicEntryView.setVisibility(View.GONE);
        } else {
            musicEntryView.setVisibility(View.VISIBLE);
        }
    }
}
