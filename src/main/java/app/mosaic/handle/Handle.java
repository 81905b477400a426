/*
 * Contract for the corner handles and the outline drawn on a mosaic, with the icon size and margin
 * in pixels that all of them share.
 */
package app.mosaic.handle;

import android.graphics.Canvas;
import android.view.MotionEvent;

import app.mosaic.MosaicDrawable;
import app.util.DensityUtils;

public interface Handle {
    /**
     * Interface fields are static and final, converted from dp once when the interface is first
     * initialized.
     */
    int iconSize = DensityUtils.dpToPx(20f);
    int iconMargin = DensityUtils.dpToPx(8f);

    void draw(MosaicDrawable drawable, Canvas canvas);

    boolean onTouch(MosaicDrawable drawable, MotionEvent event);
}
