/*
 * Middle step of the cover pipeline: it turns a loaded cover into a half-size blurred copy and
 * passes a failed load on as false with a null bitmap.
 */
package app.feed.card2;

import android.graphics.Bitmap;
import android.util.Pair;

import com.dalrario.kwik.media.util.QEffect;

import io.reactivex.functions.Function;

public class CoverBlurMapper implements Function<Pair<Boolean, Bitmap>, Pair<Boolean, Bitmap>> {

    public final FeedCoverPresenter owner;

    public CoverBlurMapper(FeedCoverPresenter presenter) {
        this.owner = presenter;
    }

    @Override
    public Pair<Boolean, Bitmap> apply(Pair<Boolean, Bitmap> loaded) {
        Bitmap bitmap = loaded.second;
        if (loaded.first) {
            // Blur a half-size copy of the cover
            int width = (int) (bitmap.getWidth() * 0.5f);
            int height = (int) (bitmap.getHeight() * 0.5f);
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
            // The blur spans the scaled copy's full area, and that copy is what the returned pair
            // carries on.
            QEffect.applyBlur(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), 0, 100);
        } else {
            bitmap = null;
        }
        return new Pair<>(bitmap != null, bitmap);
    }
}
