/*
 * Final step of the cover pipeline, run on the main scheduler. A loaded and blurred cover becomes
 * the player layout's background, and a failed load leaves the existing background in place.
 */
package app.feed.card2;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Pair;

import app.core.bridge.context.AppContext;

import io.reactivex.functions.Consumer;

public class CoverBitmapConsumer implements Consumer<Pair<Boolean,Bitmap>> {
    public final FeedCoverPresenter owner;

    public CoverBitmapConsumer(FeedCoverPresenter presenter) {
        this.owner = presenter;
    }

    @Override
    public void accept(Pair<Boolean, Bitmap> loaded) {
        if (loaded.first) {
            BitmapDrawable drawable = new BitmapDrawable(AppContext.get().getResources(), loaded.second);
            FeedCoverPresenter.getPlayerLayout(owner).setBackground(drawable);
        }
    }
}
