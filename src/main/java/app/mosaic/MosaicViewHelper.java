/*
 * Holds a static entry point taking a mosaic listener and a drawable.
 */
package app.mosaic;

import com.dalrario.kwik.mosaic.MosaicView;

public final class MosaicViewHelper {
    public static void bindDrawable(MosaicView.MosaicListener listener, MosaicDrawable drawable) {
    }
}
