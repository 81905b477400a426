/*
 * Holds one mosaic drawable, final and set only by the constructor.
 */
package f.j.d.k.b.e.a.ref;

import app.mosaic.MosaicDrawable;

public final class SourceRef {

    public final MosaicDrawable source;

    public SourceRef(MosaicDrawable drawable) {
        this.source = drawable;
    }
}
