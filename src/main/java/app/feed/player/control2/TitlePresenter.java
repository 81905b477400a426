/*
 * Shows the feed's title with markup stripped on every bind, and sets the text shadow once on the
 * first bind.
 */
package app.feed.player.control2;

import android.widget.TextView;

import com.dalrario.kwik.feed.R;

import f.j.d.p.feeditem.FeedItem;
import f.j.d.p.autoplay.AutoPlayPresenter;
import f.j.d.p.autoplay.PlayerHolder;
import app.common.MentionTextParser;
import app.common.ResourceUtils;

public class TitlePresenter extends AutoPlayPresenter {
    public TextView titleView;

    @Override
    public void onCreate() {
        super.onCreate();
        this.titleView = (TextView) findViewById(R.id.iv_control_title);
    }

    @Override
    public void onBind(FeedItem item, PlayerHolder holder) {
        super.onBind(item, holder);
        this.titleView.setText(MentionTextParser.stripMarkup(getModel().feed.mPhoto.mTitle));
    }

    @Override
    public void onFirstBind(FeedItem item, PlayerHolder holder) {
        super.onFirstBind(item, holder);
        // Shadow radius comes from radius_2, with no horizontal offset and a vertical offset of
        // kwai_dimen_2dp, all in pixels.
        this.titleView.setShadowLayer(ResourceUtils.getDimenPx(R.dimen.radius_2), 0.0f, ResourceUtils.getDimenPx(R.dimen.kwai_dimen_2dp), ResourceUtils.getColorValue(R.color.color_000000_alpha_50));
    }
}
