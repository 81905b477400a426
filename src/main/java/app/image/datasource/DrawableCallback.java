/*
 * Receives load progress and the final drawable, which is null when loading produced none.
 */
package app.image.datasource;

import android.graphics.drawable.Drawable;

public interface DrawableCallback {

    void onProgress(float progress);

    void onDrawable(Drawable drawable);
}
