/*
 * Sets the divider image on the first bind only, from the divider drawable with a tint argument of
 * 0; later binds leave it as it is.
 */
package app.detail.presenter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;

import app.ui.drawable.DrawableFactory;

public class DividerPresenter extends BaseDetailPresenter {
    public ImageView dividerView;

    @Override
    public void onCreate() {
        super.onCreate();
        dividerView = (ImageView) findViewById(R.id.iv_detail_divider);
    }

    @Override
    public void onBind(DetailFeed feed, DetailPageContext pageContext) {
        super.onBind(feed, pageContext);
        // The image doesn't depend on the feed, so rebinding doesn't redo it.
        if (!isBound()) {
            final Drawable drawable = DrawableFactory
                    .createTintedDrawable(R.drawable.photo_detail_divider, 0);
            dividerView.setImageDrawable(drawable);
        }
    }
}
