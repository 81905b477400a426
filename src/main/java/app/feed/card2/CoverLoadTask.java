/*
 * First step of the cover pipeline, run on the async scheduler: it fetches the bitmap for the
 * card's feed through its cached image request. The boolean in the pair records whether a bitmap
 * came back, so the later steps test the flag rather than null.
 */
package app.feed.card2;

import android.graphics.Bitmap;
import android.util.Pair;

import com.dalrario.kwik.model.Feed;

import app.image.request.ImageRequestHelper;
import app.image.datasource.ImageLoader;

import java.util.concurrent.Callable;

public class CoverLoadTask implements Callable<Pair<Boolean, Bitmap>> {
    public final FeedCoverPresenter owner;

    public CoverLoadTask(FeedCoverPresenter presenter) {
        this.owner = presenter;
    }

    @Override
    public Pair<Boolean, Bitmap> call() {
        Bitmap bitmap = ImageLoader.fetchBitmap(
                ImageRequestHelper.findCachedRequest((Feed) FeedCoverPresenter.getFeed(owner)));
        return new Pair<>(bitmap != null, bitmap);
    }
}
