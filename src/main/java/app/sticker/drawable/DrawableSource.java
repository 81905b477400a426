/*
 * Interface for objects that build a Drawable whenever createDrawable is called.
 */
package app.sticker.drawable;

import android.graphics.drawable.Drawable;

public interface DrawableSource<SOURCE> {
    Drawable createDrawable();
}
